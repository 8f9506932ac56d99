package com.zenbevio.secure.form;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.TextUtils.TruncateAt;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevio.secure.util.UiResources;
import com.zenbevio.secure.widget.InputEditText;
import com.zenbevio.secure.widget.InputSmsEditText;

public class SecureFormLayout extends LinearLayout {

    public SecureFormLayout(Context context) {
        super(context);
        LinearLayout.LayoutParams para = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(para);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(UiResources.getColor(context,
                "ll_bg_activity"));

        TitleBar titlebar = new TitleBar(context);
        this.addView(titlebar);

        ScrollView scrollView = new ScrollView(context);
        para = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(para);
        scrollView.setScrollBarStyle(8);
        this.addView(scrollView);

        LinearLayout linearLayout = new LinearLayout(context);
        para = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(para);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout);

        linearLayout.addView(buildHeader(context));

        View header_divider = new View(context);
        para = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiResources.dpToPx(context, 1.0f));
        header_divider.setLayoutParams(para);
        header_divider.setBackgroundColor(Color.parseColor("#d7d7d7"));
        linearLayout.addView(header_divider);

        linearLayout.addView(buildBody(context));
    }

    /**
     * 创建头部标题栏
     */
    private View buildHeader(Context context) {
        LinearLayout header = new LinearLayout(context);
        LayoutParams para = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiResources.dpToPx(context, 80));
        header.setLayoutParams(para);
        header.setBackgroundResource(android.R.color.white);
        header.setOrientation(LinearLayout.HORIZONTAL);

        TextView title = new TextView(context);
        para = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        para.setMargins(UiResources.getScaledDimensionById(context, DimenIds.innerPadding), 0, 0, 0);
        para.weight = 1;
        para.gravity = Gravity.CENTER_VERTICAL;
        title.setLayoutParams(para);
        title.setEllipsize(TruncateAt.END);
        title.setMaxLines(2);
        title.setTextColor(Color.parseColor(ColorIds.textColor));
        title.setTextSize(UiResources.getDimensionById(context, DimenIds.textSize));
        title.setId(Ids.headerTitle);
        header.addView(title);

        TextView mid = new TextView(context);
        para = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        para.setMargins(UiResources.dpToPx(context, 12),
                UiResources.getScaledDimensionById(context, DimenIds.innerPadding), 0, 0);
        mid.setLayoutParams(para);
        mid.setGravity(Gravity.CENTER);
        mid.setText(StringIds.headerMiddle);
        mid.setTextColor(Color.parseColor(ColorIds.textColor));
        mid.setTextSize(UiResources.getDimensionById(context, DimenIds.textSize));
        header.addView(mid);

        TextView n = new TextView(context);
        para = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        para.setMargins(0, 0, 0, UiResources.getScaledDimensionById(context, DimenIds.innerPadding));
        n.setLayoutParams(para);
        n.setGravity(Gravity.CENTER);
        n.setTextColor(Color.parseColor(ColorIds.textColor));
        n.setTextSize(UiResources.getDimensionById(context, DimenIds.headerValueTextSize));
        n.setId(Ids.headerValue);
        header.addView(n);

        return header;
    }

    /**
     * 创建正文内容
     */
    private View buildBody(Context context) {
        LinearLayout body = new LinearLayout(context);
        LayoutParams para = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        body.setLayoutParams(para);
        body.setBackgroundDrawable(null);
        body.setOrientation(LinearLayout.VERTICAL);

        body.addView(buildTitleRow(context));
        body.addView(buildCardNumberRow(context));
        body.addView(buildHiddenNoticeRow(context));
        body.addView(buildWarningRow(context));
        body.addView(buildFooter(context));
        return body;
    }

    private View buildTitleRow(Context context) {
        LinearLayout body = new LinearLayout(context);
        LayoutParams para = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        para.setMargins(UiResources.dpToPx(context, 10.3f), UiResources.dpToPx(context, 20), UiResources.dpToPx(context, 10.3f), 0);
        body.setLayoutParams(para);
        body.setBackgroundDrawable(null);
        body.setOrientation(LinearLayout.HORIZONTAL);

        TextView title = new TextView(context);
        para = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        para.weight = 1;
        title.setLayoutParams(para);
        title.setTextColor(Color.parseColor(ColorIds.textColor));
        title.setTextSize(UiResources.getDimensionById(context, DimenIds.textSize));
        title.setText(StringIds.formTitle);
        title.setBackgroundDrawable(null);
        title.setId(Ids.formTitle);
        body.addView(title);

        TextView other = new TextView(context);
        para = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        other.setLayoutParams(para);
        other.setTextColor(UiResources.getColor(context, "ll_stand_blue_color"));
        other.setTextSize(UiResources.getDimensionById(context, DimenIds.textSize));
        other.setText(StringIds.formTitleAction);
        other.setBackgroundDrawable(null);
        other.setId(Ids.formTitleAction);
        body.addView(other);
        return body;
    }

    private View buildCardNumberRow(Context context) {
        LinearLayout body = new LinearLayout(context);
        LayoutParams para = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiResources.getScaledDimensionById(context, DimenIds.rowHeight));
        para.setMargins(UiResources.getScaledDimensionById(context, DimenIds.rowSideMargin), UiResources.getScaledDimensionById(context, DimenIds.rowTopMargin), UiResources.getScaledDimensionById(context, DimenIds.rowSideMargin),
                0);
        body.setLayoutParams(para);
        body.setAddStatesFromChildren(true);
        body.setBackgroundDrawable(UiResources.getDrawableById(context, 300102));
        body.setOrientation(LinearLayout.HORIZONTAL);

        TextView card_title = new TextView(context);
        card_title.setLayoutParams(new LayoutParams(
                UiResources.getScaledDimensionById(context, DimenIds.labelWidth), ViewGroup.LayoutParams.MATCH_PARENT));
        card_title.setPadding(UiResources.getScaledDimensionById(context, DimenIds.innerPadding), 0, 0, 0);
        card_title.setTextColor(Color.parseColor(ColorIds.textColor));
        card_title.setTextSize(UiResources.getDimensionById(context, DimenIds.textSize));
        card_title.setText(StringIds.cardNumberLabel);
        card_title.setGravity(Gravity.CENTER_VERTICAL);
        body.addView(card_title);

        InputEditText card_ed = new InputEditText(context);
        card_ed.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        card_ed.setHint(StringIds.cardNumberHint);
        card_ed.setInputType(InputType.TYPE_CLASS_NUMBER);
        card_ed.setBackgroundDrawable(null);
        card_ed.setFilters(new InputFilter[] { new LengthFilter(23) });
        card_ed.setId(Ids.cardNumberInput);
        body.addView(card_ed);
        return body;
    }

    private View buildHiddenNoticeRow(Context context) {
        LinearLayout body = new LinearLayout(context);
        LayoutParams para = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        para.setMargins(UiResources.getScaledDimensionById(context, DimenIds.rowSideMargin), UiResources.dpToPx(context, 9.3f),
                UiResources.getScaledDimensionById(context, DimenIds.rowSideMargin), 0);
        body.setLayoutParams(para);
        body.setBackgroundDrawable(null);
        body.setOrientation(LinearLayout.HORIZONTAL);
        body.setVisibility(RelativeLayout.GONE);
        body.setId(Ids.noticeRow);

        TextView other = new TextView(context);
        other.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        other.setBackgroundDrawable(null);
        other.setTextColor(Color.parseColor("#666666"));
        other.setTextSize(UiResources.getDimensionById(context, DimenIds.noticeTextSize));
        other.setId(Ids.noticeText);
        body.addView(other);

        ImageView img = new ImageView(context);
        img.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UiResources.dpToPx(context, 20.0f)));
        img.setPadding(0, 0, UiResources.getScaledDimensionById(context, DimenIds.innerPadding), 0);
        img.setId(Ids.noticeIcon);
        img.setImageDrawable(UiResources
                .getDrawableById(context, 300104));
        body.addView(img);
        return body;
    }

    private View buildWarningRow(Context context) {
        LinearLayout body = new LinearLayout(context);
        LayoutParams para = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiResources.getScaledDimensionById(context, DimenIds.rowHeight));
        para.setMargins(UiResources.getScaledDimensionById(context, DimenIds.rowSideMargin), UiResources.dpToPx(context, 16),
                UiResources.getScaledDimensionById(context, DimenIds.rowSideMargin), 0);
        body.setLayoutParams(para);
        body.setBackgroundDrawable(UiResources
                .getDrawableById(context, 300102));
        body.setOrientation(LinearLayout.HORIZONTAL);
        body.setVisibility(RelativeLayout.GONE);
        body.setId(Ids.warningRow);

        TextView warnning_desc = new TextView(context);
        para = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        para.weight = 1;
        para.gravity = Gravity.CENTER_VERTICAL;
        warnning_desc.setLayoutParams(para);
        warnning_desc.setBackgroundDrawable(null);
        warnning_desc.setPadding(UiResources.getScaledDimensionById(context, DimenIds.innerPadding), 0, 0, 0);
        warnning_desc.setTextColor(UiResources.getColor(context, "ll_stand_blue_color"));
        warnning_desc.setTextSize(UiResources.getDimensionById(context, DimenIds.textSize));
        warnning_desc.setText(StringIds.warningText);
        warnning_desc.setId(Ids.warningText);
        body.addView(warnning_desc);

        ImageView img = new ImageView(context);
        para = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UiResources.dpToPx(context, 20));
        para.gravity = Gravity.CENTER_VERTICAL;
        img.setLayoutParams(para);
        img.setPadding(0, 0, UiResources.getScaledDimensionById(context, DimenIds.innerPadding), 0);
        img.setImageDrawable(UiResources.getDrawableById(context,
                300105));
        img.setId(Ids.warningIcon);
        body.addView(img);
        return body;
    }

    private View buildFooter(Context context) {
        LinearLayout body = new LinearLayout(context);
        LayoutParams para = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        body.setLayoutParams(para);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setId(Ids.detailSection);
        body.setVisibility(RelativeLayout.GONE);

        body.addView(buildHolderNameRow(context));
        body.addView(buildIdCardRow(context));
        body.addView(buildBankRow(context));
        body.addView(buildCvvRow(context));
        body.addView(buildPhoneRow(context));
        body.addView(buildSmsRow(context));

        TextView notice = new TextView(context);
        para = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        para.setMargins(UiResources.getScaledDimensionById(context, DimenIds.rowSideMargin), UiResources.getScaledDimensionById(context, DimenIds.rowTopMargin), 0, 0);
        notice.setLayoutParams(para);
        notice.setBackgroundDrawable(null);
        notice.setTextColor(Color.parseColor("#666666"));
        notice.setTextSize(UiResources.getDimensionById(context, DimenIds.footerNoticeTextSize));
        notice.setId(Ids.footerNotice);
        body.addView(notice);

        Button button = new Button(context);
        para = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiResources.getScaledDimensionById(context, DimenIds.rowHeight));
        para.setMargins(UiResources.getScaledDimensionById(context, DimenIds.rowSideMargin), UiResources.dpToPx(context, 26),
                UiResources.getScaledDimensionById(context, DimenIds.rowSideMargin), UiResources.dpToPx(context, 20));
        button.setLayoutParams(para);
        button.setBackgroundDrawable(UiResources.getDrawableById(context,
                300103));
        button.setEnabled(false);
        button.setTextColor(UiResources.getButtonTextColor(context));
        button.setTextSize(UiResources.getDimensionById(context, DimenIds.buttonTextSize));
        button.setText(StringIds.submitText);
        button.setId(Ids.submitButton);
        body.addView(button);

        return body;
    }

    private View buildHolderNameRow(Context context) {
        LinearLayout body = new LinearLayout(context);
        LayoutParams para = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiResources.getScaledDimensionById(context, DimenIds.rowHeight));
        para.setMargins(UiResources.getScaledDimensionById(context, DimenIds.rowSideMargin), UiResources.getScaledDimensionById(context, DimenIds.rowTopMargin),
                UiResources.getScaledDimensionById(context, DimenIds.rowSideMargin), 0);
        body.setLayoutParams(para);
        body.setAddStatesFromChildren(true);
        body.setBackgroundDrawable(UiResources
                .getDrawableById(context, 300102));
        body.setOrientation(LinearLayout.HORIZONTAL);
        body.setVisibility(RelativeLayout.GONE);
        body.setId(Ids.holderNameRow);

        TextView card_holder_title = new TextView(context);
        card_holder_title.setLayoutParams(new LayoutParams(
                UiResources.getScaledDimensionById(context, DimenIds.labelWidth), ViewGroup.LayoutParams.MATCH_PARENT));
        card_holder_title.setGravity(Gravity.CENTER_VERTICAL);
        card_holder_title.setPadding(UiResources.getScaledDimensionById(context, DimenIds.innerPadding), 0, 0, 0);
        card_holder_title.setTextColor(Color.parseColor(ColorIds.textColor));
        card_holder_title.setTextSize(UiResources.getDimensionById(context, DimenIds.textSize));
        card_holder_title.setText(StringIds.holderNameLabel);
        body.addView(card_holder_title);

        InputEditText card_holder_ed = new InputEditText(context);
        card_holder_ed.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        card_holder_ed.setBackgroundDrawable(null);
        card_holder_ed.setHint(StringIds.holderNameHint);
        card_holder_ed.setId(Ids.holderNameInput);
        body.addView(card_holder_ed);

        ImageView img = new ImageView(context);
        para = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UiResources.dpToPx(context, 20.0f));
        para.gravity = Gravity.CENTER_VERTICAL;
        img.setLayoutParams(para);
        img.setPadding(0, 0, UiResources.getScaledDimensionById(context, DimenIds.innerPadding), 0);
        img.setImageDrawable(UiResources
                .getDrawableById(context, 300104));
        img.setId(Ids.holderNameIcon);
        body.addView(img);
        return body;
    }

    private View buildIdCardRow(Context context) {
        LinearLayout body = new LinearLayout(context);
        LayoutParams para = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiResources.getScaledDimensionById(context, DimenIds.rowHeight));
        para.setMargins(UiResources.getScaledDimensionById(context, DimenIds.rowSideMargin), UiResources.getScaledDimensionById(context, DimenIds.rowTopMargin),
                UiResources.getScaledDimensionById(context, DimenIds.rowSideMargin), 0);
        body.setLayoutParams(para);
        body.setAddStatesFromChildren(true);
        body.setBackgroundDrawable(UiResources
                .getDrawableById(context, 300102));
        body.setOrientation(LinearLayout.HORIZONTAL);
        body.setVisibility(RelativeLayout.VISIBLE);

        TextView id_card_title = new TextView(context);
        id_card_title.setLayoutParams(new LayoutParams(
                UiResources.getScaledDimensionById(context, DimenIds.labelWidth), ViewGroup.LayoutParams.MATCH_PARENT));
        id_card_title.setGravity(Gravity.CENTER_VERTICAL);
        id_card_title.setPadding(UiResources.getScaledDimensionById(context, DimenIds.innerPadding), 0, 0, 0);
        id_card_title.setTextColor(Color.parseColor(ColorIds.textColor));
        id_card_title.setTextSize(UiResources.getDimensionById(context, DimenIds.textSize));
        id_card_title.setText(StringIds.idCardLabel);
        body.addView(id_card_title);

        InputEditText id_card_ed = new InputEditText(context);
        id_card_ed.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        id_card_ed.setBackgroundDrawable(null);
        id_card_ed.setHint(StringIds.idCardHint);
        id_card_ed.setId(Ids.holderNameInput);
        id_card_ed.setKeyListener(new FormKeyListener());
        id_card_ed.setFilters(new InputFilter[] { new LengthFilter(20) });
        id_card_ed.setSingleLine();
        id_card_ed.setId(Ids.idCardInput);
        body.addView(id_card_ed);

        ImageView img = new ImageView(context);
        para = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UiResources.dpToPx(context, 20.0f));
        para.gravity = Gravity.CENTER_VERTICAL;
        img.setLayoutParams(para);
        img.setPadding(0, 0, UiResources.getScaledDimensionById(context, DimenIds.innerPadding), 0);
        img.setImageDrawable(UiResources
                .getDrawableById(context, 300104));
        img.setId(Ids.idCardIcon);
        body.addView(img);
        return body;
    }

    private View buildBankRow(Context context) {
        LinearLayout body = new LinearLayout(context);
        LayoutParams para = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiResources.getScaledDimensionById(context, DimenIds.rowHeight));
        para.setMargins(UiResources.getScaledDimensionById(context, DimenIds.rowSideMargin), UiResources.getScaledDimensionById(context, DimenIds.rowTopMargin),
                UiResources.getScaledDimensionById(context, DimenIds.rowSideMargin), 0);
        body.setLayoutParams(para);
        body.setAddStatesFromChildren(true);
        body.setBackgroundDrawable(UiResources
                .getDrawableById(context, 300102));
        body.setOrientation(LinearLayout.HORIZONTAL);
        body.setVisibility(RelativeLayout.GONE);
        body.setId(Ids.bankRow);

        TextView bank_title = new TextView(context);
        bank_title.setLayoutParams(new LayoutParams(
                UiResources.getScaledDimensionById(context, DimenIds.labelWidth), ViewGroup.LayoutParams.MATCH_PARENT));
        bank_title.setGravity(Gravity.CENTER_VERTICAL);
        bank_title.setPadding(UiResources.getScaledDimensionById(context, DimenIds.innerPadding), 0, 0, 0);
        bank_title.setTextColor(Color.parseColor(ColorIds.textColor));
        bank_title.setTextSize(UiResources.getDimensionById(context, DimenIds.textSize));
        bank_title.setText(StringIds.bankLabel);
        body.addView(bank_title);

        TextView bank_name = new TextView(context);
        bank_name.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bank_name.setGravity(Gravity.CENTER_VERTICAL);
        bank_name.setTextColor(UiResources.getColor(context, "ll_stand_blue_color"));
        bank_name.setBackgroundDrawable(null);
        bank_name.setTextSize(UiResources.getDimensionById(context, DimenIds.textSize));
        bank_name.setId(Ids.bankName);
        body.addView(bank_name);

        return body;
    }

    private View buildCvvRow(Context context) {
        LinearLayout cvv_body = new LinearLayout(context);
        LayoutParams para = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiResources.getScaledDimensionById(context, DimenIds.rowHeight));
        para.setMargins(UiResources.getScaledDimensionById(context, DimenIds.rowSideMargin), UiResources.getScaledDimensionById(context, DimenIds.rowTopMargin),
                UiResources.getScaledDimensionById(context, DimenIds.rowSideMargin), 0);
        cvv_body.setLayoutParams(para);
        cvv_body.setAddStatesFromChildren(true);
        cvv_body.setBackgroundDrawable(UiResources
                .getDrawableById(context, 300102));
        cvv_body.setOrientation(LinearLayout.HORIZONTAL);
        cvv_body.setId(Ids.cvvRow);
        cvv_body.setVisibility(RelativeLayout.GONE);

        TextView cvv_title = new TextView(context);
        cvv_title.setLayoutParams(new LayoutParams(
                UiResources.getScaledDimensionById(context, DimenIds.labelWidth), ViewGroup.LayoutParams.MATCH_PARENT));
        cvv_title.setGravity(Gravity.CENTER_VERTICAL);
        cvv_title.setPadding(UiResources.getScaledDimensionById(context, DimenIds.innerPadding), 0, 0, 0);
        cvv_title.setTextColor(Color.parseColor(ColorIds.textColor));
        cvv_title.setTextSize(UiResources.getDimensionById(context, DimenIds.textSize));
        cvv_title.setText(StringIds.cvvLabel);
        cvv_body.addView(cvv_title);

        InputEditText cvv_ed = new InputEditText(context);
        cvv_ed.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        cvv_ed.setBackgroundDrawable(null);
        cvv_ed.setHint(StringIds.cvvHint);
        cvv_ed.setFilters(new InputFilter[] { new LengthFilter(3) });
        cvv_ed.setSingleLine();
        cvv_ed.setId(Ids.cvvInput);
        cvv_ed.setInputType(InputType.TYPE_CLASS_NUMBER);
        cvv_ed.setTransformationMethod(PasswordTransformationMethod.getInstance());
        cvv_body.addView(cvv_ed);

        return cvv_body;
    }

    private View buildPhoneRow(Context context) {
        LinearLayout phone_body = new LinearLayout(context);
        LayoutParams para = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiResources.getScaledDimensionById(context, DimenIds.rowHeight));
        para.setMargins(UiResources.getScaledDimensionById(context, DimenIds.rowSideMargin), UiResources.getScaledDimensionById(context, DimenIds.rowTopMargin),
                UiResources.getScaledDimensionById(context, DimenIds.rowSideMargin), 0);
        phone_body.setLayoutParams(para);
        phone_body.setAddStatesFromChildren(true);
        phone_body.setBackgroundDrawable(UiResources
                .getDrawableById(context, 300102));
        phone_body.setOrientation(LinearLayout.HORIZONTAL);

        TextView phone_title = new TextView(context);
        phone_title.setLayoutParams(new LayoutParams(
                UiResources.getScaledDimensionById(context, DimenIds.labelWidth), ViewGroup.LayoutParams.MATCH_PARENT));
        phone_title.setGravity(Gravity.CENTER_VERTICAL);
        phone_title.setPadding(UiResources.getScaledDimensionById(context, DimenIds.innerPadding), 0, 0, 0);
        phone_title.setTextColor(Color.parseColor(ColorIds.textColor));
        phone_title.setTextSize(UiResources.getDimensionById(context, DimenIds.textSize));
        phone_title.setText(StringIds.phoneLabel);
        phone_body.addView(phone_title);

        InputEditText phone_ed = new InputEditText(context);
        phone_ed.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        phone_ed.setBackgroundDrawable(null);
        phone_ed.setHint(StringIds.phoneHint);
        phone_ed.setFilters(new InputFilter[] { new LengthFilter(13) });
        phone_ed.setSingleLine();
        phone_ed.setId(Ids.phoneInput);
        phone_ed.setInputType(InputType.TYPE_CLASS_PHONE);
        phone_body.addView(phone_ed);
        return phone_body;
    }

    private View buildSmsRow(Context context) {
        LinearLayout sms_body = new LinearLayout(context);
        LayoutParams para = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiResources.getScaledDimensionById(context, DimenIds.rowHeight));
        para.setMargins(UiResources.getScaledDimensionById(context, DimenIds.rowSideMargin), UiResources.getScaledDimensionById(context, DimenIds.rowTopMargin),
                UiResources.getScaledDimensionById(context, DimenIds.rowSideMargin), 0);
        sms_body.setLayoutParams(para);
        sms_body.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout sms_ed_body = new LinearLayout(context);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(0,
                UiResources.getScaledDimensionById(context, DimenIds.rowHeight), 1);
        sms_ed_body.setLayoutParams(ll);
        sms_ed_body.setAddStatesFromChildren(true);
        sms_ed_body.setBackgroundDrawable(UiResources
                .getDrawableById(context, 300102));
        sms_ed_body.setOrientation(LinearLayout.HORIZONTAL);

        TextView phone_title = new TextView(context);
        phone_title.setLayoutParams(new LayoutParams(
                UiResources.getScaledDimensionById(context, DimenIds.labelWidth), ViewGroup.LayoutParams.MATCH_PARENT));
        phone_title.setGravity(Gravity.CENTER_VERTICAL);
        phone_title.setPadding(UiResources.getScaledDimensionById(context, DimenIds.innerPadding), 0, 0, 0);
        phone_title.setTextColor(Color.parseColor(ColorIds.textColor));
        phone_title.setTextSize(UiResources.getDimensionById(context, DimenIds.textSize));
        phone_title.setText(StringIds.smsLabel);
        sms_ed_body.addView(phone_title);

        InputSmsEditText sms_ed = new InputSmsEditText(context);
        sms_ed.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        sms_ed.setPadding(0, 0, UiResources.dpToPx(context, 8.0f), 0);
        sms_ed.setBackgroundDrawable(null);
        sms_ed.setHint(StringIds.smsHint);
        sms_ed.setSingleLine();
        sms_ed.setId(Ids.smsInput);
        sms_ed_body.addView(sms_ed);

        sms_body.addView(sms_ed_body);

        Button sms_button = new Button(context);
        LayoutParams button_para = new LayoutParams(UiResources.dpToPx(context, 88.0f),
                UiResources.getScaledDimensionById(context, DimenIds.rowHeight));
        sms_button.setLayoutParams(button_para);
        sms_button.setBackgroundDrawable(UiResources.getDrawableById(context,
                300103));
        sms_button.setEnabled(false);
        sms_button.setTextColor(UiResources.getButtonTextColor(context));
        sms_button.setTextSize(UiResources.getDimensionById(context, DimenIds.textSize));
        sms_button.setText(StringIds.smsButtonText);
        sms_button.setId(Ids.smsButton);
        sms_button.setPadding(0, 0, 0, 0);
        sms_body.addView(sms_button);

        return sms_body;
    }
}

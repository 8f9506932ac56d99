/*
 * Shows one of four SDK screens, chosen in onCreate from the activity_proxy extra; any other or
 * missing value falls through to the supported-bank list. All screens share the SessionData read
 * from ModelCache, and the activity stays in ActivityStack group 1 until destroyed. On the
 * new-card screen, a card number of 16 or more digits starts a bank lookup; success enables the
 * SMS button, which calls the pay task with an empty code, and submit then pays with the typed
 * code. A failed payment swaps in a screen that can return to the same form, while the ID-check
 * and pattern-lock screens finish with RESULT_OK once their server task succeeds.
 */
package com.zenbevio.secure.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.adapter.BankListAdapter;
import com.zenbevio.secure.dialog.BankSelectCallback;
import com.zenbevio.secure.dialog.CardListDialog;
import com.zenbevio.secure.form.BankListLayout;
import com.zenbevio.secure.form.BankTilesView;
import com.zenbevio.secure.form.Ids;
import com.zenbevio.secure.form.LockPatternLayout;
import com.zenbevio.secure.form.PasswordInputLayout;
import com.zenbevio.secure.form.PayFailureLayout;
import com.zenbevio.secure.form.SecureFormLayout;
import com.zenbevio.secure.form.StringIds;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.SessionData;
import com.zenbevio.secure.transaction.BankCardPayTask;
import com.zenbevio.secure.transaction.CardNoCheckTask;
import com.zenbevio.secure.transaction.SignsPasswdSetTask;
import com.zenbevio.secure.transaction.VerifyIdCardTask;
import com.zenbevio.secure.util.ActivityStack;
import com.zenbevio.secure.util.BankSupportStore;
import com.zenbevio.secure.util.InputContent;
import com.zenbevio.secure.util.ModelCache;
import com.zenbevio.secure.util.TextFormatter;
import com.zenbevio.secure.util.Validator;
import com.zenbevio.secure.widget.LockIndicator;
import com.zenbevio.secure.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 支付 SDK 的界面宿主,activity_proxy 决定显示的界面:
 * PayMain 新卡支付, IdCheck 身份证后4位验证, PatternLock 设置手势密码, Plugin 支持的银行
 */
public class BaseActivity extends Activity {
    /** ActivityStack 中本 SDK 界面的分组 */
    public static final int GROUP = 1;

    /**
     * Handlers are keyed by request code; registering a code again replaces the earlier handler,
     * and a result with no handler is ignored.
     */
    private SparseArray<ActivityResultHandler> resultHandlers = new SparseArray<ActivityResultHandler>();
    private SessionData order;
    /**
     * The new-card form is kept so that the pay-again button can put back the same view, with its
     * typed values and listeners.
     */
    private View form;
    /**
     * Lookup fills number, bank and type, and readCard() adds holder details; an empty bankCode
     * means no lookup has succeeded for the number shown.
     */
    private BankCard newCard = new BankCard();
    /**
     * Holds the first drawing on the pattern-lock screen, or null while that first drawing is
     * still awaited.
     */
    private String firstPattern;
    /**
     * Expiry tiles, built on the first credit-card lookup and reused afterwards.
     */
    private View expiryTiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityStack.addActivity(GROUP, this);
        // Read once here; showPayMain needs a non-null session because it dereferences it
        // directly, whereas showPlugin checks for null.
        order = ModelCache.get(SessionData.CURRENT);
        String proxy = getIntent().getStringExtra("activity_proxy");
        // Calling equals on the constant means a missing extra (null) does not throw and ends in
        // the default branch.
        if ("PayMain".equals(proxy)) {
            showPayMain();
        } else if ("IdCheck".equals(proxy)) {
            showIdCheck();
        } else if ("PatternLock".equals(proxy)) {
            showPatternLock();
        } else {
            showPlugin();
        }
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(GROUP, this);
        super.onDestroy();
    }

    public void registerResultHandler(int requestCode, ActivityResultHandler handler) {
        resultHandlers.put(requestCode, handler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultHandler handler = resultHandlers.get(requestCode);
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    private String text(int id) {
        // Reads a TextView in the current content view with every space removed, e.g. "6222 0200
        // 1234" gives "622202001234"; the id must exist in that view or this throws.
        return ((TextView) findViewById(id)).getText().toString().replace(" ", "").trim();
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** 新卡支付:卡号查询银行,填写持卡人信息,短信验证码,支付 */
    private void showPayMain() {
        form = new SecureFormLayout(this);
        setContentView(form);
        ((TextView) findViewById(Ids.headerValue)).setText(order.getOrderInfo().amount);
        final EditText cardInput = (EditText) findViewById(Ids.cardNumberInput);
        cardInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // The caret position travels with the text so that grouping spaces can be inserted
                // without losing it.
                InputContent content = new InputContent(s.toString(), cardInput.getSelectionStart());
                TextFormatter.formatBankCard(content);
                // When formatting changed the text, setText re-enters this watcher with the new
                // text, and that nested call does the bank checks; returning here keeps the stale
                // text from being checked as well.
                if (!content.content.equals(s.toString())) {
                    cardInput.setText(content.content);
                    // Clamped so a caret left past the end of a shorter text cannot make
                    // setSelection throw.
                    cardInput.setSelection(Math.min(content.selection, content.content.length()));
                    return;
                }
                String cardNo = content.content.replace(" ", "");
                // Any edit away from the last looked-up number drops the bank code and disables
                // SMS, so readCard() refuses until a new lookup succeeds.
                if (!cardNo.equals(newCard.cardNo)) {
                    newCard.bankCode = null;
                    findViewById(Ids.smsButton).setEnabled(false);
                }
                // newCard.cardNo is set only by a successful lookup, so a number that failed is
                // looked up again on each edit while it has 16 or more digits.
                if (cardNo.length() >= 16 && !cardNo.equals(newCard.cardNo)) {
                    checkCard(cardNo);
                }
            }
        });
        // 商户订单带来的新卡:卡号、持卡人、身份证号
        JSONObject extras = order.getOrderInfo().extras;
        // Setting the text fires the watcher above, so a prefilled number of 16 or more digits
        // starts a lookup straight away; optString gives "" for absent keys.
        cardInput.setText(extras.optString("card_no", ""));
        ((TextView) findViewById(Ids.holderNameInput)).setText(extras.optString("acct_name", ""));
        ((TextView) findViewById(Ids.idCardInput)).setText(extras.optString("id_no", ""));
        findViewById(Ids.formTitleAction).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Picking a bank in this dialog only changes the bank label; newCard and the SMS
                // button stay as they are.
                CardListDialog.show(BaseActivity.this, order.getBankConfig().creditBankList,
                        order.getBankConfig().debitBankList, null, new BankSelectCallback() {
                            public void onBankSelected(BankItem bank) {
                                ((TextView) findViewById(Ids.bankName)).setText(bank.bankName);
                            }
                        });
            }
        });
        findViewById(Ids.smsButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (readCard()) {
                    // An empty code makes pay() request the SMS instead of paying.
                    pay("");
                }
            }
        });
        findViewById(Ids.submitButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String code = text(Ids.smsInput);
                // The code is checked only for emptiness, and this happens before the card fields
                // are validated.
                if (TextUtils.isEmpty(code)) {
                    toast(StringIds.smsCodeEmpty);
                } else if (readCard()) {
                    pay(code);
                }
            }
        });
    }

    private void checkCard(String cardNo) {
        new CardNoCheckTask(this, order, "") {
            @Override
            public void onCardInfo(BankItem bank, String number, String cardLength) {
                // Storing the number is what lets the watcher skip a repeat lookup for it.
                newCard.cardNo = number;
                newCard.bankCode = bank.bankCode;
                newCard.bankName = bank.bankName;
                newCard.cardType = bank.cardType;
                // Card type "1" is treated as credit: it shows the CVV row and expiry tiles, and
                // readCard() then adds CVV and expiry.
                boolean credit = "1".equals(bank.cardType);
                ((TextView) findViewById(Ids.bankName)).setText(bank.bankName + " "
                        + (credit ? StringIds.cardTypeOneLabel : StringIds.cardTypeDefaultLabel));
                findViewById(Ids.bankRow).setVisibility(View.VISIBLE);
                findViewById(Ids.holderNameRow).setVisibility(View.VISIBLE);
                findViewById(Ids.cvvRow).setVisibility(credit ? View.VISIBLE : View.GONE);
                showExpiry(credit);
                // A suspended bank still gets the SMS button enabled; the only difference is that
                // the warning row becomes visible.
                boolean suspended = BankSupportStore.isBankSuspended(order.getBankConfig(), newCard);
                findViewById(Ids.warningRow).setVisibility(suspended ? View.VISIBLE : View.GONE);
                findViewById(Ids.detailSection).setVisibility(View.VISIBLE);
                findViewById(Ids.smsButton).setEnabled(true);
            }

            @Override
            public void onQueryFailed() {
                // The SMS button stays disabled here because the watcher already cleared the bank
                // code before the lookup.
                toast(StringIds.CARD_UNSUPPORTED);
            }
        }.execute(cardNo, "0");
    }

    /** 信用卡的有效期:月、年各一个可调的格子 */
    private void showExpiry(boolean credit) {
        // Tiles are built once, on the first credit card, and appended to the CVV row's parent;
        // later calls only toggle them, so debit cards alone never create them.
        if (expiryTiles == null && credit) {
            expiryTiles = new BankTilesView(this);
            ((ViewGroup) findViewById(Ids.cvvRow).getParent()).addView(expiryTiles);
            // Month runs 1 to 12 starting at 01, and year runs 14 to 40 starting at 20.
            tile(Ids.LEFT_TILE_UP, Ids.LEFT_TILE_TEXT, Ids.LEFT_TILE_DOWN, 1, 12, 1);
            tile(Ids.RIGHT_TILE_UP, Ids.RIGHT_TILE_TEXT, Ids.RIGHT_TILE_DOWN, 14, 40, 20);
        }
        if (expiryTiles != null) {
            expiryTiles.setVisibility(credit ? View.VISIBLE : View.GONE);
        }
    }

    private void tile(int up, int textId, int down, final int min, final int max, int start) {
        final TextView text = (TextView) expiryTiles.findViewById(textId);
        // %02d keeps two digits, so 1 shows as 01 and the expiry built in readCard() is always
        // four characters.
        text.setText(String.format("%02d", start));
        expiryTiles.findViewById(up).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int value = Integer.parseInt(text.getText().toString());
                // Wraps around: month 12 goes up to 01, and year 40 goes up to 14.
                text.setText(String.format("%02d", value >= max ? min : value + 1));
            }
        });
        expiryTiles.findViewById(down).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int value = Integer.parseInt(text.getText().toString());
                // Down wraps the other way: month 01 goes to 12, and year 14 goes to 40.
                text.setText(String.format("%02d", value <= min ? max : value - 1));
            }
        });
    }

    /** 读取持卡人信息,不合格时提示并返回 false */
    private boolean readCard() {
        // Checked first, since without a successful lookup the holder fields do not matter.
        if (TextUtils.isEmpty(newCard.bankCode)) {
            toast(StringIds.cardNumberHint);
            return false;
        }
        String holder = text(Ids.holderNameInput);
        String phone = text(Ids.phoneInput);
        if (!Validator.isChineseName(holder)) {
            toast(StringIds.holderNameHint);
            return false;
        }
        if (!Validator.isPhoneNumber(phone)) {
            toast(StringIds.phoneHint);
            return false;
        }
        newCard.acctName = holder;
        newCard.idNo = text(Ids.idCardInput);
        newCard.bindMob = phone;
        if ("1".equals(newCard.cardType)) {
            newCard.cvv2 = text(Ids.cvvInput);
            // Expiry is month then year, e.g. tiles 07 and 25 give "0725"; neither CVV nor expiry
            // is set for other card types.
            newCard.validate = text(Ids.LEFT_TILE_TEXT) + text(Ids.RIGHT_TILE_TEXT);
        }
        return true;
    }

    /** 空验证码:发送短信;有验证码:支付 */
    private void pay(final String code) {
        final View smsButton = findViewById(Ids.smsButton);
        // Passes an empty tip when sending the SMS and StringIds.payingTip when paying.
        new BankCardPayTask(this, order, newCard, code.isEmpty() ? "" : StringIds.payingTip) {
            @Override
            public void onPending() {
                // Once the SMS is out, further sends are blocked and submit is enabled; the toast
                // names the bound phone.
                smsButton.setEnabled(false);
                findViewById(Ids.submitButton).setEnabled(true);
                toast(String.format(StringIds.smsSentFormat, newCard.bindMob));
            }

            @Override
            public void onResult(PayResult result) {
                order.deliverResult(result);
            }

            @Override
            public void onResultWithCode(PayResult result, String errorCode) {
                // A failed SMS send lets the user retry on the same form; a failed payment moves
                // to the failure screen.
                if (code.isEmpty()) {
                    smsButton.setEnabled(true);
                    toast(result.getRetMsg());
                } else {
                    showPayFailure(result);
                }
            }

            @Override
            public void onPasswordRequired(String typePasswd) {
            }
        }.execute(order.getPayInfo().oidPaybill, "", code);
    }

    /** 支付失败:重新支付回到表单,返回把失败结果交给商户 */
    private void showPayFailure(final PayResult result) {
        // Replaces the form as the content view, so findViewById now searches this failure layout.
        View failure = new PayFailureLayout(this);
        setContentView(failure);
        findViewById(Ids.PAY_AGAIN_BUTTON).setVisibility(View.VISIBLE);
        findViewById(Ids.PAY_BACK_BUTTON).setVisibility(View.VISIBLE);
        ((TextView) findViewById(Ids.FAILURE_MESSAGE)).setText(result.getRetMsg());
        findViewById(Ids.PAY_AGAIN_BUTTON).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Restores the saved form view with its typed values; the submit button keeps the
                // enabled state it had before.
                setContentView(form);
            }
        });
        findViewById(Ids.PAY_BACK_BUTTON).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                order.deliverResult(result);
            }
        });
    }

    /** 身份证后4位验证,通过后返回 RESULT_OK(带 intent_id_no) */
    private void showIdCheck() {
        setContentView(new PasswordInputLayout(this));
        findViewById(Ids.NEXT_BUTTON).setEnabled(true);
        findViewById(Ids.NEXT_BUTTON).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final String shortId = text(Ids.PASSWORD_INPUT);
                // Length is counted after spaces are stripped, so "12 34" passes as "1234".
                if (shortId.length() != 4) {
                    toast(com.zenbevio.secure.form.Texts.PASSWORD_HINT);
                    return;
                }
                new VerifyIdCardTask(BaseActivity.this, order, "") {
                    @Override
                    public void onSuccess(JSONObject resultMap) {
                        // The verified four characters go back to the caller under intent_id_no.
                        setResult(RESULT_OK, new Intent().putExtra("intent_id_no", shortId));
                        finish();
                    }
                }.execute(shortId);
            }
        });
    }

    /** 设置手势密码:画两次相同的图案后保存到服务端 */
    private void showPatternLock() {
        setContentView(new LockPatternLayout(this));
        final TextView tip = (TextView) findViewById(Ids.LOCK_TIP);
        final LockIndicator indicator = (LockIndicator) findViewById(Ids.LOCK_INDICATOR);
        final LockPatternView patternView = (LockPatternView) findViewById(Ids.LOCK_PATTERN_VIEW);
        patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            public void onPatternDetected(List<Integer> pattern) {
                // Point indices are joined with no separator, e.g. [0, 1, 2, 5] gives "0125"; both
                // the comparison and the saved value use this string.
                String signs = TextUtils.join("", pattern);
                // The grid is cleared on every detection, so each attempt starts empty.
                patternView.clearPattern();
                // A drawing that is too short keeps any first pattern already stored, so only the
                // current attempt is redone.
                if (pattern.size() < 4) {
                    tip.setText("至少连接4个点，请重新绘制");
                } else if (firstPattern == null) {
                    firstPattern = signs;
                    indicator.setPattern(pattern);
                    tip.setText("请再次绘制手势密码");
                } else if (!firstPattern.equals(signs)) {
                    // A mismatch restarts from the first drawing and blanks the indicator.
                    firstPattern = null;
                    indicator.setPattern(new ArrayList<Integer>());
                    tip.setText("两次绘制不一致，请重新绘制");
                } else {
                    new SignsPasswdSetTask(BaseActivity.this, order, "") {
                        @Override
                        public void onSuccess(JSONObject resultMap) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }.execute(signs, getIntent().getStringExtra("intent_id_no"));
                }
            }
        });
    }

    /** 支持的银行(储蓄卡与信用卡) */
    private void showPlugin() {
        setContentView(new BankListLayout(this));
        BankListAdapter adapter = new BankListAdapter(this);
        List<BankItem> banks = new ArrayList<BankItem>();
        // With no session or no bank config, the list is shown empty.
        if (order != null && order.getBankConfig() != null) {
            // Debit banks are listed before credit banks.
            banks.addAll(order.getBankConfig().debitBankList);
            banks.addAll(order.getBankConfig().creditBankList);
        }
        adapter.setItems(banks);
        ((ListView) findViewById(Ids.BANK_LIST)).setAdapter(adapter);
    }
}

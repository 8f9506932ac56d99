/*
 * Gathers the integer view ids shared between code that builds views with setId and code that
 * finds them again with findViewById. Values fall in blocks from 1001xx to 1006xx, and several
 * lower-case names are aliases that reuse earlier values.
 */
package com.zenbevio.secure.form;

/**
 * 界面控件的id
 */
public class Ids {
    /**
     * DialogFrameView assigns these five and SdkDialog looks them up, so changing a value on one
     * side alone breaks the dialog.
     */
    public static final int TITLE_BAR = 100101;
    public static final int TITLE_TEXT = 100102;
    public static final int TITLE_CLOSE = 100103;
    public static final int CONTENT_CONTAINER = 100104;
    public static final int BUTTON_CONTAINER = 100105;
    public static final int POPUP_CONTENT = 100106;
    public static final int BANK_LIST = 100107;
    public static final int BANK_SELECT_LIST = 100108;
    public static final int CARD_TYPE_GROUP = 100109;
    public static final int DEBIT_RADIO = 100110;
    public static final int CREDIT_RADIO = 100111;
    /**
     * DialogFactory reads the message TextView from TipTextView by this id.
     */
    public static final int TIP_TEXT = 100112;
    public static final int LOADING_HINT = 100113;
    public static final int AMOUNT = 100201;
    public static final int BANK_ROW = 100202;
    public static final int BANK_DESCRIPTION = 100203;
    public static final int SMS_CODE_INPUT = 100204;
    public static final int SEND_SMS_BUTTON = 100205;
    public static final int MOBILE_PHONE = 100206;
    public static final int CARD_NAME = 100301;
    public static final int UNSUPPORT_TIP = 100302;
    public static final int CARD_SELECT_ICON = 100303;
    public static final int ROW_LEFT_TEXT = 100304;
    public static final int ROW_RIGHT_TEXT = 100305;
    public static final int LEFT_TILE_UP = 100401;
    public static final int LEFT_TILE_TEXT = 100402;
    public static final int LEFT_TILE_DOWN = 100403;
    public static final int RIGHT_TILE_UP = 100404;
    public static final int RIGHT_TILE_TEXT = 100405;
    public static final int RIGHT_TILE_DOWN = 100406;
    public static final int LOCK_INDICATOR = 100501;
    public static final int LOCK_TIP = 100502;
    public static final int LOCK_PATTERN_VIEW = 100503;
    public static final int LOCK_BOTTOM_TEXT = 100504;
    public static final int PASSWORD_TIP = 100505;
    public static final int PASSWORD_INPUT = 100506;
    public static final int NEXT_BUTTON = 100507;
    public static final int SMS_TIP = 100508;
    public static final int SMS_REQUEST_BUTTON = 100509;
    public static final int FAILURE_MESSAGE = 100510;
    public static final int PAY_AGAIN_BUTTON = 100511;
    public static final int PAY_BACK_BUTTON = 100512;
    public static final int HELP_ROW = 100513;
    public static final int HELP_ICON = 100514;
    public static final int WEB_VIEW = 100515;

    // 对话框读取的控件,与上面的控件为同一个id
    public static final int amountText = AMOUNT;
    /**
     * Because an alias has the same value, findViewById(cardSelectArea) returns the view that was
     * given BANK_ROW, 100202.
     */
    public static final int cardSelectArea = BANK_ROW;
    public static final int cardInfoText = BANK_DESCRIPTION;
    public static final int smsInput = SMS_CODE_INPUT;
    public static final int sendSmsButton = SEND_SMS_BUTTON;
    public static final int smsHintText = MOBILE_PHONE;
    public static final int bankTypeGroup = CARD_TYPE_GROUP;
    public static final int bankList = BANK_SELECT_LIST;
    /**
     * alternateBankTab resolves to DEBIT_RADIO and defaultBankTab to CREDIT_RADIO.
     */
    public static final int alternateBankTab = DEBIT_RADIO;
    public static final int defaultBankTab = CREDIT_RADIO;

    // 银行卡信息表单
    public static final int headerTitle = 100601;
    /**
     * The form block has its own values, so smsButton (100625) and sendSmsButton (100205) are
     * different ids, and bankRow (100620) differs from BANK_ROW (100202); a view set with one of a
     * pair is not found by the other.
     */
    public static final int headerValue = 100602;
    public static final int formTitle = 100603;
    public static final int formTitleAction = 100604;
    public static final int cardNumberInput = 100605;
    public static final int noticeRow = 100606;
    public static final int noticeText = 100607;
    public static final int noticeIcon = 100608;
    public static final int warningRow = 100609;
    public static final int warningText = 100610;
    public static final int warningIcon = 100611;
    public static final int detailSection = 100612;
    public static final int footerNotice = 100613;
    public static final int submitButton = 100614;
    public static final int holderNameRow = 100615;
    public static final int holderNameInput = 100616;
    public static final int holderNameIcon = 100617;
    public static final int idCardInput = 100618;
    public static final int idCardIcon = 100619;
    public static final int bankRow = 100620;
    public static final int bankName = 100621;
    public static final int cvvRow = 100622;
    public static final int cvvInput = 100623;
    public static final int phoneInput = 100624;
    public static final int smsButton = 100625;
}

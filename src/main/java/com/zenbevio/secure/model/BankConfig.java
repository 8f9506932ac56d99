/*
 * Plain data holder filled from the initialization reply. It holds user and merchant flags as
 * strings, the bound cards with the first card kept separately, and, per card type, the supported
 * banks and the codes of suspended banks.
 */
package com.zenbevio.secure.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 初始化返回的用户信息、绑定卡与支持银行
 */
public class BankConfig {
    public String oidPaybill = "";
    public String userLogin = "";
    public String oidUserno = "";
    public String amtBalance = "";
    public String nameUser = "";
    public String flagPaypasswd = "";
    public String flagSigncode = "";
    public String flagNopasswd = "";
    public String needSigncode = "";
    public String needPaypasswd = "";
    public String oidTraderno = "";
    public String nameTrader = "";
    public String modPasswd = "";
    public String noIdcard = "";
    public String mobBind = "";
    public String servicePhone = "";
    public String token = "";
    public String downloadUrl = "";

    /**
     * This is a raw List, so elements come back as Object and callers must cast them.
     */
    public List bankCards = new ArrayList();
    /**
     * Null until assigned; unlike the string fields, it has no default.
     */
    public BankCard firstCard;

    /**
     * These are sets, so adding a bank code twice keeps one entry, and membership checks use
     * equals on the code string.
     */
    public Set<String> creditSuspendBanks = new HashSet<String>();
    public Set<String> debitSuspendBanks = new HashSet<String>();
    public List<BankItem> creditBankList = new ArrayList<BankItem>();
    public List<BankItem> debitBankList = new ArrayList<BankItem>();
}

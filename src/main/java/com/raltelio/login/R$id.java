/*
 * Holds integer view ID constants for the com.raltelio.login package, and views are looked up by
 * these values. The names are in alphabetical order and their values rise strictly with that
 * order. None of these values repeats one in the R$id class of the com.raltelio.live package.
 */
package com.raltelio.login;

public final class R$id {
    /**
     * The sort order holds from btLogin at the lowest value to tvVerityBut at the highest. An
     * entry whose value breaks that order would stand out when the list is read.
     */
    public static final int btLogin = 2131361978;
    public static final int container = 2131362074;
    public static final int etAccount = 2131362197;
    public static final int etInvite = 2131362200;
    public static final int etName = 2131362201;
    public static final int etVerity = 2131362204;
    public static final int feedContent = 2131362266;
    public static final int genderView = 2131362306;
    public static final int getCode = 2131362307;
    /**
     * This constant is named plainly id, and it falls in sequence between getCode and imBack.
     */
    public static final int id = 2131362379;
    public static final int imBack = 2131362388;
    public static final int imCheck = 2131362393;
    public static final int imHead = 2131362398;
    public static final int imHeadEdit = 2131362399;
    public static final int imLogin = 2131362401;
    public static final int itemLogin = 2131362525;
    public static final int itemLoginDisable = 2131362526;
    public static final int ivQQ = 2131362571;
    public static final int ivWechat = 2131362580;
    public static final int layCheckout = 2131362615;
    public static final int layContent = 2131362617;
    public static final int layEdit = 2131362622;
    public static final int layThrid = 2131362652;
    public static final int layoutCountryPrefix = 2131362675;
    public static final int layoutPhoneNumber = 2131362699;
    public static final int layoutRoot = 2131362705;
    public static final int layoutVerityNumber = 2131362717;
    public static final int login = 2131362781;
    public static final int loginContent = 2131362782;
    public static final int loginRoom = 2131362783;
    public static final int mLoginAgreeView = 2131362785;
    public static final int messageList = 2131362835;
    public static final int mobile = 2131362850;
    public static final int name = 2131362890;
    public static final int number = 2131362917;
    public static final int password = 2131362950;
    public static final int roomId = 2131363058;
    public static final int sendCode = 2131363142;
    /**
     * space and spaceThrid differ by one, as do several other neighbouring pairs, such as etName
     * and etAccount's neighbour etInvite.
     */
    public static final int space = 2131363568;
    public static final int spaceThrid = 2131363569;
    public static final int statusBarView = 2131363617;
    public static final int tvAgree = 2131363847;
    public static final int tvAnd = 2131363850;
    public static final int tvBack = 2131363853;
    public static final int tvCountryPrefix = 2131363884;
    public static final int tvEdit = 2131363891;
    public static final int tvFemale = 2131363897;
    public static final int tvId = 2131363921;
    public static final int tvKefu = 2131363933;
    public static final int tvLoginTitle = 2131363946;
    public static final int tvMale = 2131363949;
    public static final int tvMoreLogin = 2131363968;
    public static final int tvName = 2131363971;
    public static final int tvNumber = 2131363976;
    public static final int tvPhoneNum = 2131363990;
    public static final int tvPrivateTips = 2131363998;
    public static final int tvSumbit = 2131364043;
    public static final int tvTips = 2131364053;
    public static final int tvUserName = 2131364062;
    public static final int tvUserTips = 2131364064;
    public static final int tvVerityBut = 2131364066;

    /**
     * The private constructor means the class is only read through its static fields.
     */
    private R$id() {
    }
}

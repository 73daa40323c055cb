/*
 * Maps names to int identifiers that other code reads by field name; the class stores only these
 * constants, with no methods and no other state.
 */
package com.raltelio.rtc;

/**
 * The private constructor and the final declaration leave static field access as the only way to
 * use this class.
 */
public final class R$id {
    /**
     * Order follows the names compared character by character, so beauSeekText comes before
     * beautyFilterView because uppercase S sorts before lowercase t. The ids increase along that
     * order from 2131361946 to 2131364115.
     */
    public static final int beauSeekText = 2131361946;
    public static final int beautyFilterView = 2131361947;
    public static final int beautyMakeUpSeekbar = 2131361948;
    public static final int beautySeekbar = 2131361949;
    public static final int beautyStickerView = 2131361950;
    public static final int beautyView = 2131361951;
    public static final int btAudio = 2131361976;
    public static final int btSpeaker = 2131361980;
    public static final int btStart = 2131361981;
    public static final int checkbox = 2131362030;
    public static final int control_recycler_img = 2131362083;
    public static final int control_recycler_text = 2131362084;
    public static final int flTitle = 2131362285;
    public static final int imCamera = 2131362391;
    public static final int imSapce = 2131362404;
    public static final int imgPreview = 2131362482;
    public static final int imgSelect = 2131362488;
    public static final int iv_makeup = 2131362594;
    /**
     * Fields that share a suffix across the lay, tg and tv prefixes, such as layAudio and tvAudio,
     * hold unrelated values (2131362608 and 2131363852), so one cannot be found from the other.
     */
    public static final int layAudio = 2131362608;
    public static final int layBaseBeauty = 2131362610;
    public static final int layBeauty = 2131362611;
    public static final int layBeautyDetailView = 2131362612;
    public static final int layBeautySeek = 2131362613;
    public static final int layCamera = 2131362614;
    public static final int layContent = 2131362617;
    public static final int layFilterStrength = 2131362623;
    public static final int layFliter = 2131362624;
    public static final int layMirrorSetting = 2131362631;
    public static final int layParent = 2131362637;
    public static final int laySpeaker = 2131362645;
    public static final int laySticker = 2131362646;
    public static final int layStyle = 2131362648;
    public static final int layStyleView = 2131362649;
    public static final int layTags = 2131362651;
    public static final int previewParent = 2131362974;
    public static final int rlContent = 2131363038;
    public static final int rlReset = 2131363044;
    public static final int root = 2131363062;
    public static final int rvFilter = 2131363082;
    public static final int seeklay = 2131363133;
    public static final int selectedView = 2131363140;
    public static final int setBeautyAndStickerView = 2131363170;
    public static final int setCamera = 2131363171;
    public static final int space = 2131363568;
    /**
     * tgBeauty through tgStyle are consecutive, 2131363795 to 2131363799, but that adjacency comes
     * only from alphabetical ordering and gives no basis for iterating over them.
     */
    public static final int tgBeauty = 2131363795;
    public static final int tgFliter = 2131363796;
    public static final int tgMirror = 2131363797;
    public static final int tgSticker = 2131363798;
    public static final int tgStyle = 2131363799;
    public static final int titleContent = 2131363807;
    public static final int tvAudio = 2131363852;
    public static final int tvBeauty = 2131363854;
    public static final int tvCamera = 2131363860;
    public static final int tvDesc = 2131363888;
    public static final int tvFliter = 2131363901;
    public static final int tvMirror = 2131363962;
    public static final int tvSpeaker = 2131364030;
    public static final int tvSticker = 2131364039;
    public static final int tvStyle = 2131364041;
    /**
     * tv_makeup holds the largest id here, 2131364115, because the underscore sorts after the
     * uppercase letters that follow tv in the other fields.
     */
    public static final int tv_makeup = 2131364115;

    private R$id() {
    }
}

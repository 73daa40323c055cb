/*
 * Maps each view name to a distinct int constant, so that lookups elsewhere can name a view
 * instead of repeating its number. The class is final and holds no mutable state. Fields are in
 * ASCII order of name, and their values rise strictly in that order, from 2131361912 to
 * 2131364198, with gaps between many neighbours. Each field is a static final int set to a
 * literal, so Java treats it as a constant variable and copies its value into every class that
 * uses it at compile time.
 */
package com.raltelio.im;

public final class R$id {
    /**
     * Users hold copies of these values, so changing a number here only takes effect in classes
     * rebuilt against the new value. A class that was not rebuilt still carries the old number.
     */
    public static final int addMinisterLayout = 2131361912;
    /**
     * btSumbit and btSumbitDisable are separate names with consecutive values, 2131361982 and
     * 2131361983. Each one refers to its own entry, so the two are not interchangeable.
     */
    public static final int btSumbit = 2131361982;
    public static final int btSumbitDisable = 2131361983;
    public static final int clickView = 2131362044;
    public static final int clubDynamic = 2131362050;
    public static final int clubList = 2131362051;
    public static final int contentView = 2131362078;
    /**
     * cvEdit to cvSetTop take the four consecutive values 2131362109 to 2131362112. Code should
     * compare these values only for equality, because their order just follows the names.
     */
    public static final int cvEdit = 2131362109;
    public static final int cvMsg = 2131362110;
    public static final int cvSetIdentity = 2131362111;
    public static final int cvSetTop = 2131362112;
    public static final int editTextInput = 2131362169;
    public static final int flContent = 2131362283;
    public static final int flowLayout = 2131362291;
    public static final int fragmentContainer = 2131362296;
    public static final int giftEffectLayout = 2131362311;
    public static final int historySearchView = 2131362366;
    /**
     * imBack sorts before imageViewAction because the order is by character code: 'B' (66) comes
     * before 'a' (97). This is why mixed-case names can appear out of dictionary order.
     */
    public static final int imBack = 2131362388;
    public static final int imageViewAction = 2131362413;
    public static final int imageViewArtistAvatar = 2131362416;
    public static final int imageViewAvatar = 2131362417;
    public static final int imageViewBack = 2131362420;
    public static final int imageViewBarBack = 2131362421;
    public static final int imageViewBg = 2131362422;
    public static final int imageViewClubAvatar = 2131362425;
    public static final int imageViewConsumerAvatar = 2131362426;
    public static final int imageViewCover = 2131362427;
    public static final int imageViewDefaultCover = 2131362428;
    public static final int imageViewDelete = 2131362429;
    public static final int imageViewFriend = 2131362432;
    public static final int imageViewGender = 2131362433;
    public static final int imageViewIcon = 2131362438;
    public static final int imageViewMore = 2131362442;
    public static final int imageViewRemove = 2131362446;
    public static final int imageViewSearchIcon = 2131362448;
    public static final int imageViewSelected = 2131362451;
    public static final int imgBack = 2131362462;
    public static final int imgBg = 2131362464;
    public static final int imgClub = 2131362469;
    public static final int imgHead = 2131362473;
    public static final int imgMargin = 2131362478;
    public static final int imgMore = 2131362481;
    public static final int imgSelect = 2131362488;
    public static final int imgSex = 2131362489;
    public static final int imgTitle = 2131362493;
    public static final int itemline = 2131362536;
    public static final int layContent = 2131362617;
    public static final int layout = 2131362661;
    public static final int layoutAction = 2131362662;
    public static final int layoutApplyInfo = 2131362663;
    public static final int layoutEdit = 2131362677;
    public static final int layoutExamineAction = 2131362678;
    public static final int layoutInvite = 2131362688;
    public static final int layoutLiving = 2131362690;
    public static final int layoutState = 2131362712;
    public static final int line = 2131362730;
    public static final int magicIndicator = 2131362786;
    public static final int margin = 2131362788;
    public static final int memberList = 2131362826;
    public static final int ownerGroup = 2131362940;
    public static final int parent = 2131362944;
    public static final int recyclerView = 2131363019;
    public static final int refreshCommonList = 2131363021;
    public static final int rightContent = 2131363028;
    public static final int rivHead = 2131363033;
    public static final int rlTitle = 2131363047;
    public static final int root = 2131363062;
    public static final int rootContent = 2131363063;
    public static final int rootView = 2131363064;
    public static final int searchLayout = 2131363109;
    public static final int selectGroup = 2131363134;
    /**
     * The jump from selectGroup (2131363134) to space (2131363568) is 434, the largest gap in this
     * class. No constant here covers the values in between, so a number from that range matches
     * none of these names.
     */
    public static final int space = 2131363568;
    public static final int statusBarView = 2131363617;
    public static final int textViewAction = 2131363680;
    public static final int textViewAge = 2131363682;
    public static final int textViewAgree = 2131363683;
    public static final int textViewApplyData = 2131363687;
    public static final int textViewApplyDataText = 2131363688;
    public static final int textViewApplyInfo = 2131363689;
    public static final int textViewApplyState = 2131363690;
    public static final int textViewApplyText = 2131363691;
    public static final int textViewApplyTitle = 2131363692;
    public static final int textViewArtistAge = 2131363693;
    public static final int textViewArtistAgree = 2131363694;
    public static final int textViewArtistNickName = 2131363695;
    public static final int textViewArtistRefuse = 2131363696;
    public static final int textViewBarRight = 2131363697;
    public static final int textViewBarTitle = 2131363698;
    public static final int textViewCancel = 2131363699;
    public static final int textViewClubInfo = 2131363700;
    public static final int textViewClubMemberCount = 2131363701;
    public static final int textViewClubName = 2131363702;
    public static final int textViewConsumerAge = 2131363704;
    public static final int textViewConsumerName = 2131363705;
    public static final int textViewCount = 2131363706;
    public static final int textViewDesc = 2131363707;
    public static final int textViewFocus = 2131363716;
    public static final int textViewHandleState = 2131363721;
    public static final int textViewHandleTitle = 2131363722;
    public static final int textViewHistory = 2131363724;
    /**
     * textViewID (2131363726) and textViewId (2131363727) differ only in the case of one letter,
     * yet they are distinct constants, so a reference must match the case exactly. 'D' sorts
     * before 'd', which places textViewID first.
     */
    public static final int textViewID = 2131363726;
    public static final int textViewId = 2131363727;
    public static final int textViewIdentify = 2131363728;
    public static final int textViewInvite = 2131363732;
    public static final int textViewInviteState = 2131363733;
    public static final int textViewInviteTitle = 2131363734;
    public static final int textViewMinisterName = 2131363739;
    public static final int textViewName = 2131363742;
    public static final int textViewNickName = 2131363743;
    public static final int textViewOk = 2131363745;
    public static final int textViewPage = 2131363747;
    public static final int textViewRefuse = 2131363751;
    public static final int textViewRelated = 2131363752;
    public static final int textViewState = 2131363764;
    /**
     * textViewTime and textViewTime1 to textViewTime3 are four distinct values, 2131363769 to
     * 2131363772. The suffix digits are part of the name, not an offset to add to textViewTime,
     * even though the values happen to line up here.
     */
    public static final int textViewTime = 2131363769;
    public static final int textViewTime1 = 2131363770;
    public static final int textViewTime2 = 2131363771;
    public static final int textViewTime3 = 2131363772;
    public static final int textViewTitle = 2131363774;
    public static final int titleLayout = 2131363809;
    public static final int tvAddGroup = 2131363845;
    public static final int tvAit = 2131363848;
    public static final int tvBut = 2131363857;
    public static final int tvClubId = 2131363872;
    public static final int tvClubMsg = 2131363873;
    public static final int tvClubNotice = 2131363875;
    public static final int tvDate = 2131363886;
    public static final int tvDesc = 2131363888;
    public static final int tvEdit = 2131363891;
    public static final int tvEditMember = 2131363892;
    public static final int tvEditNotice = 2131363893;
    public static final int tvGroupNum = 2131363911;
    public static final int tvGroupTitle = 2131363912;
    /**
     * tvID (2131363919) and textViewID (2131363726) are separate constants. Similar names here do
     * not share values, so an entry found under one name cannot be reached through the other.
     */
    public static final int tvID = 2131363919;
    public static final int tvIm = 2131363923;
    public static final int tvJoin = 2131363932;
    public static final int tvLink = 2131363937;
    public static final int tvManager = 2131363950;
    public static final int tvMessage = 2131363958;
    public static final int tvName = 2131363971;
    public static final int tvNum = 2131363974;
    public static final int tvNumTitle = 2131363975;
    public static final int tvQuit = 2131363999;
    public static final int tvRight = 2131364012;
    public static final int tvShare = 2131364026;
    public static final int tvTag = 2131364045;
    public static final int tvTitle = 2131364054;
    public static final int vCopy = 2131364173;
    /**
     * viewPager is the last name in ASCII order, so it holds the highest value in the class,
     * 2131364198.
     */
    public static final int viewPager = 2131364198;

    /**
     * This is the only constructor, and it is private, so the static fields are the class's only
     * use.
     */
    private R$id() {
    }
}

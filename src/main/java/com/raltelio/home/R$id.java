/*
 * Names each view identifier that this package's layouts and code refer to, as an int constant
 * that view lookups such as findViewById accept. Every field is a compile-time constant set from a
 * literal, so its value is copied into reading classes at build time. The constants can also serve
 * as case labels in a switch over a view's id. The class only carries values; it keeps no state
 * and needs no setup.
 */
package com.raltelio.home;

public final class R$id {
  public static final int accuseType = 2131361884;

  public static final int accuse_upload_grid_view = 2131361885;

  public static final int appBarLayout = 2131361925;

  public static final int audioView = 2131361929;

  public static final int bannerViewLogo = 2131361939;

  public static final int bannerViewSearch = 2131361940;

  public static final int btExitYoungthMode = 2131361977;

  public static final int btn_accuse = 2131361990;

  public static final int checkBoxPush = 2131362029;

  public static final int circleProgress = 2131362040;

  public static final int clickLayout = 2131362043;

  public static final int constraintLayout = 2131362060;

  /**
   * The declaration order is not numeric order: coordinator is declared before contentView yet
   * holds the larger value, 2131362101 against 2131362078. Code must look ids up by name and never
   * infer one from a neighbour.
   */
  public static final int coordinator = 2131362101;

  public static final int contentView = 2131362078;

  public static final int dividerLine = 2131362139;

  public static final int editContent = 2131362163;

  public static final int editInviteCode = 2131362164;

  public static final int editTextInput = 2131362169;

  /**
   * edit_1 to edit_4 take the consecutive values 2131362170 to 2131362173, in the same order as
   * their suffixes.
   */
  public static final int edit_1 = 2131362170;

  public static final int edit_2 = 2131362171;

  public static final int edit_3 = 2131362172;

  public static final int edit_4 = 2131362173;

  public static final int emptyView = 2131362188;

  public static final int etName = 2131362201;

  public static final int etSearch = 2131362203;

  public static final int et_accuse_desc = 2131362205;

  public static final int homeParent = 2131362369;

  public static final int iconSettings = 2131362376;

  public static final int ijkPlayer = 2131362384;

  public static final int imBack = 2131362388;

  public static final int imBanner = 2131362389;

  public static final int imBgVideo = 2131362390;

  public static final int imCenter = 2131362392;

  public static final int imClose = 2131362394;

  public static final int imDismiss = 2131362395;

  public static final int imHead = 2131362398;

  public static final int imPlay = 2131362403;

  public static final int imUpload = 2131362407;

  public static final int imYouthCheck = 2131362409;

  /**
   * im_head differs from imHead only in spelling, yet the two hold distinct values, 2131362410 and
   * 2131362398. Using one in place of the other finds a different view or none.
   */
  public static final int im_head = 2131362410;

  public static final int image = 2131362411;

  public static final int imageViewAction = 2131362413;

  public static final int imageViewAvatar = 2131362417;

  /**
   * Declared ahead of imageViewCover although its value, 2131362440, is larger than
   * imageViewCover's 2131362427.
   */
  public static final int imageViewLogo = 2131362440;

  public static final int imageViewCover = 2131362427;

  public static final int imageViewDelete = 2131362429;

  public static final int imageViewDot = 2131362430;

  public static final int imageViewGender = 2131362433;

  public static final int imageViewSearch = 2131362447;

  public static final int imageViewSearchIcon = 2131362448;

  public static final int imgBack = 2131362462;

  public static final int imgBackground = 2131362463;

  public static final int imgBg = 2131362464;

  public static final int imgClose = 2131362468;

  public static final int imgSex = 2131362489;

  public static final int imgClubAdd = 2131362470;

  public static final int imgClubSearch = 2131362471;

  public static final int imgHead = 2131362473;

  public static final int input_layout = 2131362507;

  public static final int itemAge = 2131362518;

  public static final int itemCity = 2131362519;

  public static final int itemFollow = 2131362520;

  public static final int itemHead = 2131362521;

  public static final int itemHeight = 2131362522;

  public static final int itemHome = 2131362523;

  public static final int itemKg = 2131362524;

  /**
   * itemLogin and itemLoginDisable, like itemSumbit and itemSumbitDisable below, are separate ids
   * with adjacent values, so each of the pair names its own view.
   */
  public static final int itemLogin = 2131362525;

  public static final int itemLoginDisable = 2131362526;

  public static final int itemLoveStatus = 2131362527;

  public static final int itemMineIntroduce = 2131362528;

  public static final int itemName = 2131362529;

  public static final int itemSex = 2131362530;

  public static final int itemSumbit = 2131362531;

  public static final int itemSumbitDisable = 2131362532;

  public static final int itemXz = 2131362533;

  public static final int itemline = 2131362536;

  public static final int ivBack = 2131362539;

  public static final int ivClose = 2131362543;

  public static final int ivCompetition = 2131362547;

  public static final int ivCover = 2131362548;

  /**
   * From ivClubBg onward the iv group is listed out of numeric order. ivWorld at 2131362581 is
   * followed by smaller values, falling down to ivFollow at 2131362560.
   */
  public static final int ivClubBg = 2131362545;

  public static final int ivClubNum = 2131362546;

  public static final int ivWorld = 2131362581;

  public static final int ivVoice = 2131362579;

  public static final int ivVideo = 2131362578;

  public static final int ivTab = 2131362576;

  public static final int ivStatus = 2131362574;

  public static final int ivSquareView = 2131362573;

  public static final int ivRightIcon = 2131362572;

  public static final int ivPhotoBack = 2131362568;

  public static final int ivMore = 2131362567;

  public static final int ivLeftIcon = 2131362564;

  public static final int ivFollow = 2131362560;

  public static final int layBack = 2131362609;

  public static final int layConfirmRate = 2131362616;

  public static final int layContent = 2131362617;

  public static final int layCover = 2131362619;

  public static final int layDebug = 2131362620;

  public static final int layDeleteAccount = 2131362621;

  public static final int layFragment = 2131362625;

  public static final int layInput3 = 2131362628;

  public static final int layInvite = 2131362629;

  public static final int layLogout = 2131362630;

  /**
   * layMsg1 to layMsg3 hold consecutive values, 2131362633 to 2131362635.
   */
  public static final int layMsg1 = 2131362633;

  public static final int layMsg2 = 2131362634;

  public static final int layMsg3 = 2131362635;

  public static final int layNotification = 2131362636;

  public static final int layParty = 2131362638;

  public static final int layPrivacy = 2131362639;

  public static final int layProgress = 2131362640;

  public static final int layProxy = 2131362641;

  public static final int layReport = 2131362642;

  public static final int laySelect = 2131362643;

  public static final int laySobot = 2131362644;

  public static final int layVersion = 2131362653;

  public static final int layVideoParent = 2131362655;

  public static final int layWaitRate = 2131362656;

  public static final int layWaiter = 2131362657;

  public static final int layWaiterType = 2131362658;

  public static final int layYoungth = 2131362659;

  public static final int layoutAction = 2131362662;

  public static final int layoutBanner = 2131362666;

  public static final int layoutBannerTop = 2131362667;

  public static final int layoutButton = 2131362669;

  public static final int layoutClubCard = 2131362671;

  public static final int layoutClubMinisterIncome = 2131362672;

  public static final int layoutContent = 2131362674;

  public static final int layoutGame = 2131362680;

  /**
   * The three game layouts hold rising values in alphabetical order of their suffixes, not
   * counting order. layoutGameOne is 2131362681, layoutGameThree is 2131362682 and layoutGameTwo
   * is 2131362683.
   */
  public static final int layoutGameOne = 2131362681;

  public static final int layoutGameThree = 2131362682;

  public static final int layoutGameTwo = 2131362683;

  public static final int layoutIncomeBalance = 2131362686;

  public static final int layoutLeftBut = 2131362689;

  public static final int layoutLogo = 2131362691;

  public static final int layoutMoney = 2131362692;

  public static final int layoutMoneyAmountView = 2131362693;

  public static final int layoutPay = 2131362698;

  public static final int layoutPicture = 2131362700;

  public static final int layoutPlay = 2131362701;

  public static final int layoutPresidentIncome = 2131362702;

  public static final int layoutRightBut = 2131362703;

  public static final int layoutUi = 2131362715;

  public static final int layoutaTitle = 2131362726;

  public static final int llPlay = 2131362755;

  public static final int llTab = 2131362758;

  public static final int magicIndicator = 2131362786;

  public static final int marginStub = 2131362791;

  public static final int msgRecyclerView = 2131362861;

  public static final int onlineState = 2131362925;

  public static final int parent = 2131362944;

  public static final int payMoneyAmountView = 2131362954;

  public static final int pictureView = 2131362962;

  public static final int playGroup = 2131362966;

  /**
   * progress and the four progress-prefixed ids after it run consecutively from 2131362977 to
   * 2131362981; each is a separate id.
   */
  public static final int progress = 2131362977;

  public static final int progressApply = 2131362978;

  public static final int progressCheck = 2131362979;

  public static final int progressConfirm = 2131362980;

  public static final int progressName = 2131362981;

  public static final int psEditText = 2131362986;

  public static final int recoderGroup = 2131363009;

  /**
   * recyclerView, msgRecyclerView and rvVideos are three distinct ids, so a lookup must use the
   * one the layout assigns.
   */
  public static final int recyclerView = 2131363019;

  public static final int refreshCommonList = 2131363021;

  public static final int rivHead = 2131363033;

  public static final int rivPic = 2131363034;

  public static final int root = 2131363062;

  public static final int runWay = 2131363081;

  public static final int rvVideos = 2131363088;

  public static final int searchLayout = 2131363109;

  public static final int skillType = 2131363183;

  /**
   * space jumps to 2131363568, 385 above skillType's 2131363183, so the values leave wide gaps and
   * cannot be walked by adding one.
   */
  public static final int space = 2131363568;

  /**
   * statusBar and statusBarView are two ids with adjacent values, 2131363616 and 2131363617.
   */
  public static final int statusBar = 2131363616;

  public static final int statusBarView = 2131363617;

  /**
   * svga, svgaBanner and svgaView are three separate ids, not one view reached under several
   * names.
   */
  public static final int svga = 2131363630;

  public static final int svgaBanner = 2131363631;

  public static final int svgaView = 2131363635;

  public static final int tabLayout = 2131363641;

  public static final int textViewAge = 2131363682;

  public static final int textViewAmountText = 2131363686;

  public static final int textViewCancel = 2131363699;

  public static final int textViewCoin = 2131363703;

  public static final int textViewDesc = 2131363707;

  public static final int textViewExamine = 2131363712;

  public static final int textViewGameName = 2131363718;

  public static final int textViewHeaderTitle = 2131363723;

  public static final int textViewId = 2131363727;

  public static final int textViewIncomeBalance = 2131363729;

  public static final int textViewIncomeText = 2131363730;

  public static final int textViewMemberCount = 2131363736;

  public static final int textViewMessageNum = 2131363738;

  public static final int textViewMore = 2131363741;

  public static final int textViewName = 2131363742;

  public static final int textViewNickName = 2131363743;

  public static final int textViewPayMoney = 2131363748;

  public static final int textViewPrivacy = 2131363749;

  public static final int textViewRemain = 2131363753;

  public static final int textViewRoomTitle = 2131363754;

  public static final int textViewSection = 2131363758;

  public static final int textViewState = 2131363764;

  public static final int textViewTip = 2131363773;

  public static final int tip_layout = 2131363804;

  public static final int titleLayout = 2131363809;

  public static final int topLayout = 2131363825;

  public static final int tv = 2131363842;

  public static final int tvAge = 2131363846;

  public static final int tvAgree = 2131363847;

  public static final int tvApply = 2131363851;

  public static final int tvBack = 2131363853;

  public static final int tvCancel = 2131363861;

  /**
   * tvId is declared before tvCheck but holds 2131363921, above tvCheck's 2131363864. It is also a
   * different id from tvID at 2131363919, even though the two names differ only in case.
   */
  public static final int tvId = 2131363921;

  public static final int tvCheck = 2131363864;

  public static final int tvCity = 2131363865;

  public static final int tvClubDesc = 2131363871;

  public static final int tvClubName = 2131363874;

  public static final int tvClubNum = 2131363876;

  public static final int tvCode = 2131363877;

  /**
   * tvConfirm and tvConfrim are two distinct ids, 2131363878 and 2131363879; a lookup with one
   * never returns the view tagged with the other.
   */
  public static final int tvConfirm = 2131363878;

  public static final int tvConfrim = 2131363879;

  public static final int tvCount = 2131363882;

  public static final int tvCover = 2131363885;

  public static final int tvDate = 2131363886;

  public static final int tvDesc = 2131363888;

  public static final int tvDialog = 2131363890;

  public static final int tvError = 2131363895;

  public static final int tvFollowDetail = 2131363902;

  public static final int tvForget = 2131363903;

  public static final int tvGo = 2131363910;

  public static final int tvHeight = 2131363914;

  public static final int tvHome = 2131363917;

  public static final int tvID = 2131363919;

  public static final int tvItem = 2131363931;

  public static final int tvKg = 2131363934;

  public static final int tvKnow = 2131363935;

  public static final int tvLeftBut = 2131363936;

  public static final int tvLoveStatus = 2131363947;

  public static final int tvMaxCount = 2131363952;

  public static final int tvMemeId = 2131363956;

  public static final int tvMessage = 2131363958;

  public static final int tvMineIntroduce = 2131363961;

  public static final int tvMode = 2131363963;

  public static final int tvMsg = 2131363969;

  public static final int tvName = 2131363971;

  public static final int tvNickName = 2131363973;

  public static final int tvNum = 2131363974;

  public static final int tvOpenYouth = 2131363979;

  public static final int tvPhone = 2131363989;

  public static final int tvPlayTime = 2131363994;

  public static final int tvRate = 2131364000;

  public static final int tvRealName = 2131364001;

  public static final int tvRefuse = 2131364003;

  public static final int tvReport = 2131364005;

  public static final int tvRightBut = 2131364013;

  public static final int tvSettingInfo = 2131364024;

  public static final int tvSex = 2131364025;

  public static final int tvSkillKind = 2131364029;

  public static final int tvStart = 2131364033;

  public static final int tvState = 2131364035;

  public static final int tvStepMsg = 2131364037;

  public static final int tvStepName = 2131364038;

  public static final int tvSumbit = 2131364043;

  public static final int tvTabName = 2131364044;

  public static final int tvTile = 2131364051;

  public static final int tvTime = 2131364052;

  public static final int tvTips = 2131364053;

  public static final int tvTitle = 2131364054;

  public static final int tvType = 2131364055;

  public static final int tvUnion = 2131364056;

  public static final int tvUserName = 2131364062;

  public static final int tvUserTips = 2131364064;

  public static final int tvVerity = 2131364065;

  public static final int tvVersion = 2131364067;

  public static final int tvVideo = 2131364068;

  public static final int tvVideoDesc = 2131364069;

  public static final int tvVideoName = 2131364070;

  public static final int tvVoice = 2131364071;

  public static final int tvXz = 2131364075;

  public static final int tvYoungth = 2131364076;

  /**
   * tvknow holds 2131364160, far from tvKnow's 2131363935; the names differ only in case but name
   * different views.
   */
  public static final int tvknow = 2131364160;

  public static final int videoView = 2131364180;

  public static final int viewDel = 2131364194;

  public static final int viewIcon = 2131364196;

  /**
   * viewPager and viewPager2 are distinct ids, 2131364198 and 2131364199.
   */
  public static final int viewPager = 2131364198;

  public static final int viewPager2 = 2131364199;

  public static final int waiterType = 2131364212;

  /**
   * The private constructor leaves the class with no usable instance; its constants are read
   * statically.
   */
  private R$id() {
  }
}

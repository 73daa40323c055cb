/*
 * Lists view ids as int constants, the values that layouts assign to views and that code passes to
 * lookups such as View.findViewById or Activity.findViewById. A lookup returns the view whose id
 * equals the number given, or null when the inflated layout has no such view. Because the fields
 * are compile-time constants, they are also valid as case labels in a switch on View.getId(). Each
 * number is copied into the classes that read it.
 */
package com.raltelio.room;

/**
 * Final with a private constructor, so ids are read only as static fields such as R$id.container.
 */
public final class R$id {
  /**
   * Field names are case-sensitive. ImSelf, starting with a capital letter, is the only field of
   * this spelling in the class.
   */
  public static final int ImSelf = 2131361806;

  public static final int bgControlParent = 2131361960;

  public static final int bgParent = 2131361961;

  public static final int bottomParent = 2131361965;

  public static final int bottomShadowView = 2131361966;

  public static final int bottomView = 2131361967;

  public static final int btMakeOrder = 2131361979;

  public static final int centerInfo = 2131362011;

  public static final int circleLoadingView = 2131362039;

  public static final int clickView = 2131362044;

  public static final int closeStatusBar = 2131362048;

  /**
   * container, contentView and parentContentView are three separate ids. Looking up one of them
   * never returns a view tagged with another.
   */
  public static final int container = 2131362074;

  public static final int contentView = 2131362078;

  public static final int countDownLayout = 2131362103;

  /**
   * datatGroup, layoutData and rlData are distinct constants despite the shared word, so each
   * reaches only the view carrying that exact number.
   */
  public static final int datatGroup = 2131362114;

  /**
   * dividerViewOne = 2131362140 and dividerViewTwo = 2131362141 are consecutive, but nothing here
   * guarantees that ordering. Name each field rather than adding one to the first.
   */
  public static final int dividerViewOne = 2131362140;

  public static final int dividerViewTwo = 2131362141;

  public static final int editLayout = 2131362165;

  /**
   * editText = 2131362168 and edittext = 2131362178 differ only in letter case yet are unrelated
   * ids. A lookup with the wrong one returns a different view, or null if the layout lacks it.
   * editTextInput and edittextLayout are separate ids again.
   */
  public static final int editLiveTitle = 2131362166;

  public static final int editText = 2131362168;

  public static final int editTextInput = 2131362169;

  public static final int edittext = 2131362178;

  public static final int edittextLayout = 2131362179;

  public static final int endView = 2131362193;

  public static final int etInput = 2131362198;

  public static final int feedView = 2131362267;

  public static final int flowLayout = 2131362291;

  public static final int frameCover = 2131362299;

  public static final int frameHead = 2131362300;

  public static final int frameRoom = 2131362301;

  public static final int giftContentLayout = 2131362310;

  public static final int giftEffectLayout = 2131362311;

  /**
   * iconType, imType, textViewType and tvType each identify a different view. None of them is an
   * alias of another.
   */
  public static final int iconType = 2131362377;

  public static final int id_image = 2131362380;

  public static final int imAnim = 2131362385;

  public static final int imAudioBg = 2131362386;

  public static final int imAudioHead = 2131362387;

  /**
   * imClose, imageViewClose, imgClose and tvClose are four distinct ids, so each layout's close
   * view is found only by the constant that layout uses.
   */
  public static final int imClose = 2131362394;

  public static final int imHead = 2131362398;

  public static final int imIcon = 2131362400;

  public static final int imMute = 2131362402;

  public static final int imStar = 2131362405;

  public static final int imType = 2131362406;

  public static final int imWaiter = 2131362408;

  /**
   * imageView is a plain id like the rest. Any number of layouts may tag a view with it, and a
   * lookup returns the first match in the searched tree.
   */
  public static final int imageView = 2131362412;

  public static final int imageViewActionIcon = 2131362414;

  public static final int imageViewArrow = 2131362415;

  public static final int imageViewAvatar = 2131362417;

  public static final int imageViewBack = 2131362420;

  public static final int imageViewBottom = 2131362423;

  public static final int imageViewClose = 2131362424;

  public static final int imageViewDelete = 2131362429;

  public static final int imageViewFriend = 2131362432;

  public static final int imageViewGender = 2131362433;

  public static final int imageViewGiftIcon = 2131362435;

  public static final int imageViewGiftSelected = 2131362436;

  public static final int imageViewHead = 2131362437;

  public static final int imageViewIcon = 2131362438;

  public static final int imageViewLuck = 2131362441;

  public static final int imageViewPK = 2131362443;

  public static final int imageViewSearchIcon = 2131362448;

  public static final int imageViewSelect = 2131362449;

  public static final int imageViewSelectFree = 2131362450;

  public static final int imageViewSelected = 2131362451;

  public static final int imageViewSwitch = 2131362453;

  public static final int imgBg = 2131362464;

  public static final int imgCallHead = 2131362466;

  public static final int imgClose = 2131362468;

  public static final int imgDesc = 2131362472;

  /**
   * imgHead, imHead, imageViewHead and rivHead are all separate ids, and layHead, frameHead and
   * imgHeadBg are separate again. Match the constant to the one in the inflated layout.
   */
  public static final int imgHead = 2131362473;

  public static final int imgHeadBg = 2131362474;

  public static final int imgHelp = 2131362475;

  public static final int imgLive = 2131362476;

  public static final int imgMVP = 2131362477;

  public static final int imgMenu = 2131362479;

  public static final int imgMenuBg = 2131362480;

  public static final int imgMore = 2131362481;

  public static final int imgScreenDirection = 2131362484;

  public static final int imgScreenHint = 2131362485;

  public static final int imgScreenStatus = 2131362487;

  public static final int imgSex = 2131362489;

  public static final int imgStarHead = 2131362490;

  public static final int imgStatus = 2131362491;

  public static final int imgTag = 2131362492;

  public static final int imgVideo = 2131362494;

  public static final int imgbar = 2131362496;

  public static final int ivAudioBg = 2131362538;

  public static final int ivCloseLogo = 2131362544;

  public static final int ivDefaultCup = 2131362554;

  public static final int ivEdit = 2131362556;

  public static final int ivGiftPic = 2131362561;

  public static final int ivLiveClose = 2131362565;

  public static final int ivStopLive = 2131362575;

  public static final int ivThumb = 2131362577;

  public static final int layAccuse = 2131362607;

  public static final int layAudio = 2131362608;

  public static final int layContent = 2131362617;

  public static final int layContinueMatch = 2131362618;

  public static final int layGiftNum = 2131362626;

  public static final int layHead = 2131362627;

  public static final int layMoney = 2131362632;

  public static final int layParent = 2131362637;

  public static final int layStopMatch = 2131362647;

  public static final int laySwitch = 2131362650;

  public static final int layVideo = 2131362654;

  public static final int layout = 2131362661;

  public static final int layoutAction = 2131362662;

  public static final int layoutAudio = 2131362664;

  public static final int layoutBottom = 2131362668;

  public static final int layoutClose = 2131362670;

  public static final int layoutConnect = 2131362673;

  public static final int layoutData = 2131362676;

  public static final int layoutFree = 2131362679;

  public static final int layoutGiftCount = 2131362684;

  public static final int layoutIndicator = 2131362687;

  public static final int layoutLiving = 2131362690;

  public static final int layoutMore = 2131362694;

  public static final int layoutMulti = 2131362695;

  public static final int layoutName = 2131362696;

  public static final int layoutOnline = 2131362697;

  public static final int layoutRoomPkGame = 2131362704;

  public static final int layoutScreen = 2131362706;

  public static final int layoutSection = 2131362707;

  public static final int layoutSelect = 2131362708;

  public static final int layoutSendMessage = 2131362709;

  public static final int layoutSetting = 2131362710;

  public static final int layoutShare = 2131362711;

  public static final int layoutUser = 2131362716;

  public static final int liveEditLayout = 2131362741;

  public static final int llBackground = 2131362743;

  public static final int llBeauty = 2131362744;

  public static final int llGameBackground = 2131362747;

  /**
   * llLoction, tvCallLoction and tvLoction are used as spelled. tvLocation = 2131363943 and
   * tvLoction = 2131363944 are adjacent but separate ids, so swapping them silently targets
   * another view.
   */
  public static final int llLoction = 2131362749;

  public static final int llMore = 2131362751;

  public static final int llMy = 2131362752;

  /**
   * llMy and llOhter are two ids. A lookup needs the one the layout actually declares.
   */
  public static final int llOhter = 2131362754;

  public static final int llResult = 2131362756;

  public static final int loadingLayout = 2131362778;

  public static final int magicIndicator = 2131362786;

  public static final int matchAnim = 2131362795;

  public static final int matchingView = 2131362798;

  public static final int menuView = 2131362827;

  public static final int myPKData = 2131362887;

  public static final int myResult = 2131362888;

  public static final int openLivelayout = 2131362926;

  public static final int otherRecyclerView = 2131362931;

  public static final int otherResult = 2131362932;

  public static final int otherStar = 2131362933;

  public static final int otherSurface = 2131362934;

  public static final int parentContentView = 2131362945;

  public static final int parentView = 2131362948;

  public static final int pkStart = 2131362964;

  public static final int pkView = 2131362965;

  public static final int rankBottomView = 2131363005;

  public static final int recyclerView = 2131363019;

  public static final int resultGroup = 2131363024;

  public static final int rewardLayout = 2131363026;

  public static final int rivHead = 2131363033;

  public static final int rivStarCover = 2131363035;

  public static final int rivStarHead = 2131363036;

  public static final int rlContent = 2131363038;

  public static final int rlData = 2131363039;

  public static final int rlEditBg = 2131363040;

  public static final int rlInvite = 2131363041;

  public static final int rlMessage = 2131363042;

  public static final int rlPKTime = 2131363043;

  public static final int rlUserInfo = 2131363048;

  public static final int roomBottomView = 2131363056;

  public static final int roomFeedView = 2131363057;

  public static final int roomStopLiveView = 2131363059;

  public static final int roomSurfaceView = 2131363060;

  public static final int roomTopView = 2131363061;

  /**
   * root and rootView are separate ids, as are parentView and layParent. A lookup for one never
   * matches a view tagged with the other.
   */
  public static final int root = 2131363062;

  public static final int rootView = 2131363064;

  public static final int runWay = 2131363081;

  public static final int rvGame = 2131363083;

  public static final int screenShareGroup = 2131363102;

  public static final int searchLayout = 2131363109;

  public static final int seatConnect = 2131363120;

  /**
   * The seat ids are declared alphabetically, so their values do not follow seat numbers:
   * seatEight = 2131363121 is the smallest and seatTwo = 2131363131 the largest. An ordered array
   * of seat views must list each field by name, not count upward from seatOne.
   */
  public static final int seatEight = 2131363121;

  public static final int seatFive = 2131363122;

  public static final int seatFour = 2131363123;

  /**
   * seatLeft, seatConnect, seatSwitch and seatNameSet share the seat range of values but are not
   * part of the numbered run, so they have to be excluded when collecting seats.
   */
  public static final int seatLeft = 2131363124;

  public static final int seatNameSet = 2131363125;

  public static final int seatOne = 2131363126;

  public static final int seatSeven = 2131363127;

  public static final int seatSix = 2131363128;

  public static final int seatSwitch = 2131363129;

  public static final int seatThree = 2131363130;

  public static final int seatTwo = 2131363131;

  /**
   * selectTarget, selectView, selectedView and imageViewSelected are four distinct ids with
   * similar names. Each lookup must use the exact one the layout assigns.
   */
  public static final int selectTarget = 2131363135;

  public static final int selectView = 2131363136;

  public static final int selectedView = 2131363140;

  public static final int sendMessageView = 2131363143;

  public static final int shadowView = 2131363173;

  /**
   * space jumps to 2131363568 from shadowView's 2131363173, so values here are not evenly spaced.
   * Nothing should assume a fixed gap between fields.
   */
  public static final int space = 2131363568;

  public static final int statusBar = 2131363616;

  public static final int surface = 2131363628;

  public static final int svgaImageView = 2131363632;

  public static final int svgaLove = 2131363633;

  public static final int svgaMic = 2131363634;

  /**
   * The textView-prefixed and tv-prefixed ids form two separate sets. textViewName and tvName, for
   * example, are different numbers that resolve to different views.
   */
  public static final int textViewActionTitle = 2131363681;

  public static final int textViewAgree = 2131363683;

  public static final int textViewAll = 2131363684;

  public static final int textViewAmount = 2131363685;

  public static final int textViewCancel = 2131363699;

  public static final int textViewClubName = 2131363702;

  public static final int textViewCoin = 2131363703;

  public static final int textViewDesc = 2131363707;

  public static final int textViewDetail = 2131363708;

  public static final int textViewDuration = 2131363710;

  public static final int textViewExpirationDays = 2131363713;

  public static final int textViewFansNum = 2131363714;

  public static final int textViewFocus = 2131363716;

  public static final int textViewFocusNum = 2131363717;

  public static final int textViewGiftCount = 2131363719;

  public static final int textViewGiftName = 2131363720;

  public static final int textViewHeaderTitle = 2131363723;

  public static final int textViewHot = 2131363725;

  public static final int textViewId = 2131363727;

  public static final int textViewIndex = 2131363731;

  public static final int textViewInvite = 2131363732;

  public static final int textViewLegibility = 2131363735;

  public static final int textViewMessage = 2131363737;

  public static final int textViewMessageNum = 2131363738;

  public static final int textViewMore = 2131363741;

  public static final int textViewName = 2131363742;

  public static final int textViewNickName = 2131363743;

  public static final int textViewNumber = 2131363744;

  public static final int textViewOk = 2131363745;

  public static final int textViewOnline = 2131363746;

  public static final int textViewPage = 2131363747;

  public static final int textViewRank = 2131363750;

  public static final int textViewRefuse = 2131363751;

  public static final int textViewSearch = 2131363755;

  public static final int textViewSeatNameSet = 2131363756;

  public static final int textViewSend = 2131363759;

  public static final int textViewSendTo = 2131363761;

  public static final int textViewShare = 2131363762;

  public static final int textViewSingle = 2131363763;

  public static final int textViewState = 2131363764;

  public static final int textViewSwitch = 2131363765;

  public static final int textViewTag = 2131363766;

  public static final int textViewTarget = 2131363767;

  public static final int textViewTargetName = 2131363768;

  public static final int textViewTitle = 2131363774;

  public static final int textViewType = 2131363775;

  public static final int textViewUid = 2131363776;

  public static final int textViewUnit = 2131363777;

  public static final int textViewUserNickName = 2131363778;

  public static final int textViewValue = 2131363779;

  /**
   * textureLayout and texture_view differ in both spelling style and value. The underscore form is
   * the only spelling of that field here.
   */
  public static final int textureLayout = 2131363793;

  public static final int texture_view = 2131363794;

  public static final int timeView = 2131363802;

  public static final int titleLayout = 2131363809;

  public static final int topParent = 2131363827;

  public static final int tvAccept = 2131363843;

  public static final int tvAit = 2131363848;

  public static final int tvCallLoction = 2131363858;

  public static final int tvCallName = 2131363859;

  public static final int tvCancel = 2131363861;

  public static final int tvCharge = 2131363863;

  public static final int tvClose = 2131363867;

  public static final int tvCloseHint = 2131363868;

  /**
   * tvCloseHint and tvCloseHintNext are consecutive values but unrelated as far as lookups go.
   * Each view is found only by its own constant.
   */
  public static final int tvCloseHintNext = 2131363869;

  public static final int tvCloseLogo = 2131363870;

  public static final int tvContent = 2131363881;

  public static final int tvCountDown = 2131363883;

  public static final int tvDesc = 2131363888;

  public static final int tvFansNum = 2131363896;

  public static final int tvGift = 2131363904;

  public static final int tvGiftCount = 2131363905;

  public static final int tvGiftName = 2131363906;

  public static final int tvGiftNum = 2131363907;

  public static final int tvGifterNum = 2131363909;

  public static final int tvId = 2131363921;

  public static final int tvIndex = 2131363924;

  public static final int tvInvite = 2131363926;

  public static final int tvInviteCount = 2131363928;

  public static final int tvKnow = 2131363935;

  public static final int tvLiveDuration = 2131363939;

  public static final int tvLiveHasStop = 2131363940;

  public static final int tvLiveTime = 2131363941;

  public static final int tvLocation = 2131363943;

  public static final int tvLoction = 2131363944;

  public static final int tvMakeOrder = 2131363948;

  public static final int tvMenu = 2131363957;

  public static final int tvMoney = 2131363964;

  public static final int tvMoneyDesc = 2131363965;

  public static final int tvMoneyNum = 2131363966;

  public static final int tvMyValue = 2131363970;

  public static final int tvName = 2131363971;

  public static final int tvNickName = 2131363973;

  public static final int tvNum = 2131363974;

  public static final int tvOrderType = 2131363980;

  public static final int tvOtherName = 2131363981;

  public static final int tvOtherValue = 2131363982;

  public static final int tvP2PTime = 2131363983;

  public static final int tvPKTime = 2131363984;

  public static final int tvPadding = 2131363985;

  public static final int tvPay = 2131363987;

  public static final int tvPayTime = 2131363988;

  public static final int tvPicStatus = 2131363991;

  public static final int tvPkDesc = 2131363992;

  public static final int tvPrice = 2131363996;

  public static final int tvPrivacy = 2131363997;

  public static final int tvRefresh = 2131364002;

  public static final int tvScreenDirection = 2131364015;

  public static final int tvScreenHint = 2131364016;

  public static final int tvScreenStatus = 2131364017;

  public static final int tvSearch = 2131364019;

  public static final int tvSeatTag = 2131364020;

  public static final int tvSelf = 2131364021;

  public static final int tvStarLocation = 2131364031;

  public static final int tvStarName = 2131364032;

  public static final int tvStartLive = 2131364034;

  public static final int tvStatus = 2131364036;

  public static final int tvTime = 2131364052;

  public static final int tvTips = 2131364053;

  public static final int tvTitle = 2131364054;

  public static final int tvType = 2131364055;

  public static final int tvUserId = 2131364061;

  public static final int tvUserNum = 2131364063;

  public static final int tvWatchFansNum = 2131364073;

  public static final int vBg = 2131364172;

  public static final int videoLayout = 2131364179;

  /**
   * A field named view is just another id, with no special meaning to findViewById.
   */
  public static final int view = 2131364191;

  public static final int viewDivider = 2131364195;

  /**
   * viewPager = 2131364198 and viewPager2 = 2131364199 are separate ids. Which view each one finds
   * depends only on the layout that tags it.
   */
  public static final int viewPager = 2131364198;

  public static final int viewPager2 = 2131364199;

  /**
   * Empty and private, so the class cannot be instantiated.
   */
  private R$id() {
  }
}

/*
 * Names view and tag ids as int constants whose values rise strictly down the list, so all of them
 * are distinct. Being compile-time constants, they can be case labels in one switch over a view id
 * without a duplicate-label error. Several related names, such as the load_more_ and tv_feed_
 * groups, hold consecutive ids.
 */
package com.raltelio.framework;

public final class R$id {

    /**
     * circleLoadingLayout and circleLoadingView are adjacent ids (2131362038, 2131362039) but
     * still name different views.
     */
    public static final int circleLoadingLayout = 2131362038;

    public static final int circleLoadingView = 2131362039;

    public static final int desc = 2131362123;

    public static final int editSearch = 2131362167;

    public static final int fileList = 2131362268;

    public static final int flContent = 2131362283;

    public static final int footer = 2131362293;

    /**
     * Same name as R$attr.icon but a different value (2131362375 against 2130969407); both are
     * ints, so using the attribute where a view id is expected compiles.
     */
    public static final int icon = 2131362375;

    /**
     * imBack (2131362388), imgBack (2131362462) and llBack (2131362742) are three distinct ids,
     * and the spelling decides which view is matched.
     */
    public static final int imBack = 2131362388;

    public static final int imCheck = 2131362393;

    public static final int imClose = 2131362394;

    public static final int imIcon = 2131362400;

    public static final int image = 2131362411;

    public static final int imageViewEmpty = 2131362431;

    public static final int imageViewIcon = 2131362438;

    public static final int imageViewLoading = 2131362439;

    public static final int imageViewPicture = 2131362445;

    public static final int imgBack = 2131362462;

    public static final int imgClear = 2131362467;

    public static final int imgRight = 2131362483;

    /**
     * imgScreenShot (2131362486) and tvScreenshot (2131364018) differ in prefix and case and are
     * unrelated ids.
     */
    public static final int imgScreenShot = 2131362486;

    public static final int item_network_feed_root_layout = 2131362534;

    public static final int ivEmpty = 2131362559;

    public static final int layCheckout = 2131362615;

    public static final int layContent = 2131362617;

    public static final int layoutWebActionBar = 2131362718;

    public static final int layout_customMsg = 2131362722;

    public static final int llBack = 2131362742;

    public static final int llContent = 2131362745;

    public static final int llFlint = 2131362746;

    public static final int llMenu = 2131362750;

    public static final int llSearch = 2131362757;

    public static final int llTitle = 2131362760;

    public static final int ll_feed_root_layout = 2131362763;

    /**
     * The four load_more_ ids run consecutively from 2131362773 to 2131362776.
     */
    public static final int load_more_load_complete_view = 2131362773;

    public static final int load_more_load_end_view = 2131362774;

    public static final int load_more_load_fail_view = 2131362775;

    public static final int load_more_loading_view = 2131362776;

    public static final int loading_text = 2131362780;

    public static final int lv_table_name = 2131362784;

    public static final int more = 2131362858;

    public static final int mp4View = 2131362860;

    public static final int name = 2131362890;

    public static final int ntv_trace_detail_view = 2131362916;

    /**
     * options1 to options3 take 2131362927 to 2131362929, with optionspicker next at 2131362930,
     * so options1 + 2 equals options3.
     */
    public static final int options1 = 2131362927;

    public static final int options2 = 2131362928;

    public static final int options3 = 2131362929;

    public static final int optionspicker = 2131362930;

    public static final int recyclerView = 2131363019;

    public static final int refreshLayout = 2131363022;

    public static final int rightContent = 2131363028;

    /**
     * rlTile (2131363046) and rlTitle (2131363047) are separate ids one apart, so confusing the
     * names compiles and targets the other view.
     */
    public static final int rlTile = 2131363046;

    public static final int rlTitle = 2131363047;

    public static final int root = 2131363062;

    public static final int rvImage = 2131363084;

    public static final int rvMmkv = 2131363086;

    public static final int scrollView = 2131363106;

    public static final int statusBarView = 2131363617;

    public static final int svgaView = 2131363635;

    public static final int table = 2131363643;

    /**
     * The three tag_is_added_ ids are consecutive, 2131363648 to 2131363650, and
     * tag_last_click_time follows at 2131363651.
     */
    public static final int tag_is_added_margin_bottom = 2131363648;

    public static final int tag_is_added_margin_top = 2131363649;

    public static final int tag_is_added_padding_top = 2131363650;

    public static final int tag_last_click_time = 2131363651;

    public static final int tag_root_window_insets = 2131363655;

    public static final int tag_window_insets_controller = 2131363662;

    /**
     * Same name as R$attr.text (2130970057), but this is a view id, 2131363671.
     */
    public static final int text = 2131363671;

    public static final int textList = 2131363674;

    public static final int textViewAction = 2131363680;

    public static final int textViewEmpty = 2131363711;

    public static final int textViewMessage = 2131363737;

    public static final int titleRoot = 2131363810;

    public static final int tvAction = 2131363844;

    public static final int tvAgree = 2131363847;

    public static final int tvAnd = 2131363850;

    public static final int tvBlock = 2131363855;

    public static final int tvBody = 2131363856;

    public static final int tvChannel = 2131363862;

    public static final int tvCheck = 2131363864;

    public static final int tvClear = 2131363866;

    public static final int tvConfrim = 2131363879;

    /**
     * tvContent (2131363881) and tv_content (2131364094) differ only in naming style yet are
     * unrelated ids, each matching its own view.
     */
    public static final int tvContent = 2131363881;

    public static final int tvEmpty = 2131363894;

    public static final int tvFile = 2131363898;

    public static final int tvFind = 2131363899;

    public static final int tvHide = 2131363915;

    public static final int tvHost = 2131363918;

    public static final int tvList = 2131363938;

    public static final int tvLog = 2131363945;

    public static final int tvMessage = 2131363958;

    public static final int tvMore = 2131363967;

    /**
     * tvNegativeBut (2131363972) and tvPositiveBut (2131363995) are not adjacent, so one cannot be
     * found from the other by a fixed offset.
     */
    public static final int tvNegativeBut = 2131363972;

    public static final int tvOpenView = 2131363978;

    public static final int tvPlan = 2131363993;

    public static final int tvPositiveBut = 2131363995;

    public static final int tvPrivateTips = 2131363998;

    /**
     * tvRequestBody, tvRequestHeaders, tvRequestId and tvRequestTime hold 2131364006 to 2131364009
     * in that order.
     */
    public static final int tvRequestBody = 2131364006;

    public static final int tvRequestHeaders = 2131364007;

    public static final int tvRequestId = 2131364008;

    public static final int tvRequestTime = 2131364009;

    public static final int tvReset = 2131364010;

    public static final int tvResponseHeaders = 2131364011;

    public static final int tvRight = 2131364012;

    public static final int tvScreenshot = 2131364018;

    public static final int tvSensors = 2131364022;

    public static final int tvStart = 2131364033;

    public static final int tvStop = 2131364040;

    public static final int tvSubTitle = 2131364042;

    public static final int tvTest = 2131364050;

    public static final int tvTime = 2131364052;

    public static final int tvTips = 2131364053;

    public static final int tvTitle = 2131364054;

    public static final int tvUp = 2131364057;

    public static final int tvUrlContent = 2131364060;

    public static final int tvUserTips = 2131364064;

    public static final int tv_content = 2131364094;

    /**
     * The five tv_feed_ ids run from 2131364105 to 2131364109, content type through status.
     */
    public static final int tv_feed_content_type = 2131364105;

    public static final int tv_feed_cost_time = 2131364106;

    public static final int tv_feed_method = 2131364107;

    public static final int tv_feed_size = 2131364108;

    public static final int tv_feed_status = 2131364109;

    public static final int tv_msg = 2131364119;

    public static final int tv_network_feed_url = 2131364122;

    public static final int tv_no_save = 2131364125;

    public static final int tv_prompt = 2131364132;

    public static final int tv_save = 2131364138;

    public static final int tv_sp_key = 2131364147;

    public static final int tv_sp_type = 2131364148;

    public static final int tv_trace_content = 2131364158;

    /**
     * webView and webViewController are adjacent (2131364215, 2131364216) and are the two highest
     * ids here.
     */
    public static final int webView = 2131364215;

    public static final int webViewController = 2131364216;

    /**
     * Private constructor; the class serves only as a holder of its constants.
     */
    private R$id() {
    }
}

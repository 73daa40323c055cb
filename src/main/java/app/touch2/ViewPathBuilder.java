/*
 * Builds a text key that identifies a touched view within its window, using a TouchRecord of the
 * touch. buildViewKey joins segments with "_^_", each holding a tag and values joined by "_&_":
 * the window title and type (w), then a web page address (wu) or the view's resource name (vi),
 * the ancestor path (vp), positions inside list or pager containers (vl), nearby text for taps
 * (vr) and the screen quadrant (vq). collectPathInfo walks up the parent chain and also decides
 * whether the quadrant is skipped. Screen size is measured once and cached in static fields.
 */
package app.touch2;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import model.PathInfo;
import model.RawViewInfo;
import model.TextItem;
import model.ViewKey;

public class ViewPathBuilder {

    /**
     * A value of -1 means not measured yet; getScreenWidth and getScreenHeight fill both fields on
     * first use.
     */
    public static int screenWidth = -1;
    public static int screenHeight = -1;

    /**
     * Returns null when there is no touched view; window and record must be non-null because both
     * are dereferenced. The path is collected before the id segment because the web address it
     * finds replaces vi.
     */
    public static ViewKey buildViewKey(Window window, View touchView, TouchRecord record) {
        if (touchView == null) return null;

        StringBuilder sb = new StringBuilder();

        appendWindowInfo(window, sb);

        PathInfo pathInfo = collectPathInfo(touchView, record, sb);
        RawViewInfo nearestRawView = pathInfo.nearestRawView;
        if(!TextUtils.isEmpty(pathInfo.webUrl)){
            sb.append("_^_");
            sb.append("wu");
            sb.append("_&_");
            sb.append(pathInfo.webUrl);
        } else { // 优先使用webUrl路径，如果没有，使用view id
            appendViewId(touchView, sb);
        }

        sb.append("_^_");
        sb.append("vp");
        sb.append("_&_");
        sb.append(pathInfo.viewPath);

        if(!TextUtils.isEmpty(pathInfo.listIndex)){
            sb.append("_^_");
            sb.append("vl");
            sb.append("_&_");
            sb.append(pathInfo.listIndex);
        }

        // Nearby text is taken only for taps, and only from the touched view's own subtree.
        if(record.isTap && TextUtils.isEmpty(pathInfo.webUrl)) {
            // web view不计算周围文本
            appendNearbyText(touchView, sb);
        }

        if (!pathInfo.skipQuadrant) { // 仅普通页面分象限
            appendScreenQuadrant(touchView.getContext(), record, sb);
        }

        ViewKey viewKey = new ViewKey(0);
        viewKey.key = sb.toString();
        return viewKey;
    }

    /**
     * Writes "w_&_<title>_&_<type>", keeping only the title text after its first "/":
     * "pkg/pkg.MainActivity" becomes "pkg.MainActivity". A title without "/" is kept whole,
     * because indexOf gives -1.
     */
    public static void appendWindowInfo(Window window, StringBuilder sb) {
        sb.append("w");
        sb.append("_&_");
        //采集窗口title
        String title = window.getAttributes().getTitle().toString().trim();
        sb.append(title.substring(title.indexOf("/") + 1));
        sb.append("_&_");
        sb.append(window.getAttributes().type);
    }

    /**
     * 收集页面路径信息: 从触摸的view向上逐级记录资源名或在父控件中的序号，
     * 并记录所在列表/翻页容器中的位置
     */
    public static PathInfo collectPathInfo(View touchView, TouchRecord record, StringBuilder sb) {
        // Each loop step looks at currView and its parent: the parent decides list-index and
        // quadrant handling, and currView decides the path segment. The walk then moves up until
        // the parent is no longer a ViewGroup, such as at the window root, so segments are written
        // innermost first.
        View currView = touchView;
        PathInfo pathInfo = new PathInfo();
        if(currView instanceof WebView){
            String webUrl = ((WebView) currView).getUrl();
            if(!TextUtils.isEmpty(webUrl)){ //web view 采集路径
                Uri uri = Uri.parse(webUrl);
                pathInfo.webUrl = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
            }
            pathInfo.skipQuadrant = true; // web view不计算象限
        }
        StringBuilder pathStr = new StringBuilder();
        //找到资源名后，不再追加序号
        boolean layoutTag = false;
        String listIndex = null; // 在列表/翻页容器中的位置，如 l:3,2,v:1,0
        while (true) {
            ViewParent viewP = currView.getParent();
            if (viewP instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) viewP;
                //子控件在父控件中的序号
                int cindex = group.indexOfChild(currView);
                boolean isListItem = false;
                // List, recycler and pager positions are recorded only for taps, while scroll
                // containers skip the quadrant for any touch.
                if (record.isTap && group instanceof AbsListView) {
                    pathInfo.skipQuadrant = true; // 是list类，不计算象限
                    AbsListView listChild = (AbsListView) group;
                    //视图用相对坐标，触摸用绝对坐标, 先对齐
                    int[] loca = new int[2];
                    listChild.getLocationOnScreen(loca);

                    // Example: a list at screen (0, 200) and a tap at (50, 500) queries (50, 300).
                    // The adapter position and the child index form "l:pos,cindex", and outer
                    // containers append their pairs after inner ones.
                    int idx = listChild.pointToPosition((int) record.downX - loca[0], (int) record.downY - loca[1]);
                    String oneIndex = "l:" + idx + "," + cindex; // l:3,2
                    if (listIndex != null) listIndex = listIndex + "," + oneIndex;
                    else listIndex = oneIndex;
                    isListItem = true;
                } else if (record.isTap && group instanceof RecyclerView) {
                    pathInfo.skipQuadrant = true; // 是list类，不计算象限
                    RecyclerView recyclerView = (RecyclerView) group;
                    // The position comes from the adapter for this child, which can differ from
                    // cindex once rows are recycled.
                    int idx = recyclerView.getChildAdapterPosition(currView);
                    String oneIndex = "r:" + idx + "," + cindex;
                    if (listIndex != null) listIndex = listIndex + "," + oneIndex;
                    else listIndex = oneIndex;
                    isListItem = true;
                } else if (record.isTap && group instanceof ViewPager) {
                    pathInfo.skipQuadrant = true; // 是多页(左右滚)类，不计算象限
                    ViewPager pager = (ViewPager) group;
                    // The pager's current page is used, not the page index of currView.
                    int idx = pager.getCurrentItem();
                    String oneIndex = "v:" + idx + "," + cindex;
                    if (listIndex != null) listIndex = listIndex + "," + oneIndex;
                    else listIndex = oneIndex;
                    isListItem = true;
                } else if(group instanceof ScrollView || group instanceof HorizontalScrollView) {
                    pathInfo.skipQuadrant = true; // 是滚动类，不计算象限
                }

                String resourceName = getResourceEntryName(currView.getContext(), currView.getId());
                if (resourceName != null) {
                    pathStr.append(resourceName).append("/");
                    layoutTag = true;
                } else if (isListItem) {
                    pathStr.append("*").append("/");
                } else if (!layoutTag) {
                    //视图在其父控件中的位置
                    pathStr.append(cindex).append("/");
                }
                currView = group;
            } else {
                break;
            }
        }
        if(listIndex != null) pathInfo.listIndex = listIndex;
        pathInfo.viewPath = pathStr.toString();
        return pathInfo;
    }

    /**
     * Adds nothing when the view has no id or the id has no resource name.
     */
    public static void appendViewId(View touchView, StringBuilder sb) {
        String viewId = getResourceEntryName(touchView.getContext(), touchView.getId());
        if (viewId != null) {
            sb.append("_^_");
            sb.append("vi");
            sb.append("_&_");
            sb.append(viewId);
        }
    }

    /**
     * Looks at up to 10 visible TextViews under the touched view. When any item has type 1, it
     * writes the type-1 item nearest the screen's top-left corner by squared distance and the one
     * with the largest text size. Otherwise it writes the first item of type 2 or 3, and with no
     * text nothing is added.
     */
    public static void appendNearbyText(View touch2, StringBuilder sb){
        List<TextItem> texts = new ArrayList<TextItem>(10);
        collectTexts(touch2, texts, 10);
        if(texts.size() == 0) return; // 没有文本
        boolean hasClickableText = false;
        boolean hasScrollableText = false;
        for(TextItem text : texts){
            if(text.type == 1){
                hasClickableText = true;
                break;
            }
            else if(text.type == 2 || text.type == 3){
                hasScrollableText = true;
            }
        }

        if(hasClickableText) {
            // 取可点击文本里字号最大的和距屏幕左上角最近的
            //vr: nearestText_&_maxFontText
            TextItem maxFontText = null;
            TextItem nearestText = null;
            for (int i = 0; i < texts.size(); i++) {
                TextItem text = texts.get(i);
                if(text.type == 1) {
                    if (maxFontText == null) {
                        maxFontText = text;
                        nearestText = maxFontText;
                    } else {
                        // Strict comparisons keep the earlier item, in depth-first order, on ties.
                        if (text.textSize > maxFontText.textSize) maxFontText = text;
                        // 距屏幕左上角最近的文本
                        if (text.location[0] * text.location[0] + text.location[1] * text.location[1] <
                                nearestText.location[0] * nearestText.location[0] + nearestText.location[1] * nearestText.location[1]) {
                            nearestText = text;
                        }
                    }
                }
            }
            // Example: A with size 30 at (100, 100) and B with size 40 at (500, 800) give A as
            // nearest and B as largest, so the segment is "vr_&_A_&_B"; when one item is both, its
            // text appears once.
            if(maxFontText == nearestText){
                sb.append("_^_");
                sb.append("vr");
                sb.append("_&_");
                sb.append(maxFontText.text);
            } else{
                sb.append("_^_");
                sb.append("vr");
                sb.append("_&_");
                sb.append(nearestText.text);
                sb.append("_&_");
                sb.append(maxFontText.text);
            }
        }
        // 没有可点击文字时，取第一个可滚动文字
        else if(hasScrollableText) {
            for (TextItem text : texts) {
                if (text.type == 2 || text.type == 3) {
                    sb.append("_^_");
                    sb.append("vr");
                    sb.append("_&_");
                    sb.append(text.text);
                    break;
                }
            }
        }
    }

    /**
     * Depth-first search that returns the remaining budget. Each TextView with non-empty trimmed
     * text adds one item and costs one, a ViewGroup stops scanning children once the budget
     * reaches 0, and a view that is not VISIBLE is skipped with its whole subtree.
     */
    public static int collectTexts(View view, List<TextItem> texts, int maxCount){
        if(view.getVisibility() != View.VISIBLE) return maxCount;
        if(view instanceof ViewGroup){
            ViewGroup group = (ViewGroup)view;
            for(int j = 0; j < group.getChildCount(); j++){
                maxCount = collectTexts(group.getChildAt(j), texts, maxCount);
                if(maxCount == 0) break;
            }
        } else if(view instanceof TextView){
            final TextView tv = (TextView) view;
            if(tv.getText()!= null){
                String text = tv.getText().toString().trim();
                if(!TextUtils.isEmpty(text)){
                    TextItem item = new TextItem();
                    item.type = 1;
                    item.text = text;
                    item.textSize = tv.getTextSize();
                    int loca[] = new int[2];
                    tv.getLocationOnScreen(loca);
                    item.location = loca;
                    texts.add(item);
                    maxCount--;
                }
            }
        }
        return maxCount;
    }

    /**
     * Halves the cached screen size and names the quadrant of the down point: 1 top-right, 2
     * bottom-right, 3 bottom-left, 4 top-left. On a 1080x1920 screen the midpoint is (540, 960),
     * so a down at (700, 300) gives "vq_&_1".
     */
    public static void appendScreenQuadrant(Context context, TouchRecord record, StringBuilder sb) {
        // 增加象限
        // eg: vq_&_1 or vq_&_2 or vq_&_3 or vq_&_4
        int screenW = getScreenWidth(context) / 2;
        int screenH = getScreenHeight(context) / 2;

        float x = record.downX, y = record.downY;
        sb.append("_^_");
        if (x > screenW && y <= screenH) {
            sb.append("vq");
            sb.append("_&_");
            sb.append("1");
        }else if (x >= screenW && y > screenH) {
            sb.append("vq");
            sb.append("_&_");
            sb.append("2");
        }else if (x < screenW && y >= screenH) {
            sb.append("vq");
            sb.append("_&_");
            sb.append("3");
        }else if (x <= screenW && y < screenH) {
            sb.append("vq");
            sb.append("_&_");
            sb.append("4");
        }
    }

    /**
     * Returns the entry part of the resource name, after the last "/", or null for NO_ID, 0 or a
     * lookup failure. Ids whose hex form does not start with "7f" get "[01]" appended; toHexString
     * drops leading zeros, so 0x7f0a0012 stays bare while 0x01020002 becomes "1020002" and is
     * suffixed.
     */
    public static String getResourceEntryName(Context context, int resId) {
        String entryName = null;
        if(resId == View.NO_ID || resId == 0)
            return entryName;
        try {
            String fullResId = context.getResources().getResourceName(resId);

            int divider = fullResId.lastIndexOf("/");
            entryName = fullResId.substring(divider + 1);
            // 非应用自身的资源(id不以7f开头)加后缀
            if(!Integer.toHexString(resId).startsWith("7f")) {
                entryName = entryName + "[01]";
            }
        } catch (Exception e) {
            return null;
        }
        return entryName;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth == -1)
            initScreenSize(context);

        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight == -1)
            initScreenSize(context);

        return screenHeight;
    }

    /**
     * Uses the default display's size as WindowManager reports it, and sets both fields together.
     */
    public static void initScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
    }
}

/*
 * Gallery activity that lays out asset thumbnails in three vertical columns inside a
 * LazyScrollView. onCreate sizes items and columns from the screen width, allocates the per-column
 * arrays and maps, creates the ItemHandler and then calls setupViews. setupViews builds the column
 * layouts and loads the current page. loadPage creates a FlowView and an ImageRequest for each
 * thumbnail name. ItemHandler places each view into the shortest column and records heights.
 * PageLoadListener reads those heights and indices while scrolling to load rows near the visible
 * area.
 */
package com.selvinex;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.b.a.a;
import com.selvinex.util.ActivityHelper;
import com.selvinex.widget.FlowView;
import com.selvinex.widget.ImageRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity {
    MainActivity activity;
    /**
     * The number of columns of thumbnails.
     */
    final int columnCount = 3;
    /**
     * The columns of thumbnails.
     */
    ArrayList columns;
    /**
     * The display width divided by columnCount, set in onCreate and used both for each column
     * layout and for each ImageRequest.
     */
    private int columnWidth;
    private Display display;
    /**
     * The assets manager.
     */
    private AssetManager assets;
    /**
     * The size of a page.
     */
    int pageSize = 49, pageIndex = 0;
    /**
     * Position in imageNames of the last slot processed. It starts at -1 so the first increment
     * gives 0, and it keeps rising across pages, even past the end of the list.
     */
    private int lastLoaded = -1;

    /**
     * The heights of each column.
     */
    int[] columnHeights, firstIndices, lastIndices, counts;
    /**
     * The image names from the assets folder.
     */
    private List imageNames;

    /**
     * Asset folder prefixed to each name, giving paths such as images/old5_thumb.
     */
    private final String imageDir = "images";


    /**
     * Only this array is read here. loadPage looks up names by lastLoaded, so its 23 entries bound
     * how many thumbnails can appear.
     */
    public static String[] thumbNames = {"old5_thumb", "old12_thumb", "old2_thumb", "old1_thumb", "old10_thumb", "old6_thumb", "old15_thumb", "girl4_thumb", "girl7_thumb", "girl31_thumb", "girl11_thumb", "girl14_thumb", "girl15_thumb", "girl18_thumb", "girl19_thumb", "girl2_thumb", "girl22_thumb", "girl27_thumb", "girl29_thumb", "girl5_thumb", "girl6_thumb", "girl7_thumb", "girl9_thumb"};
    /**
     * Entries line up by index with thumbNames, naming the background and front assets for the
     * same base name.
     */
    public static String[] bgNames = {"old5_bg", "old12_bg", "old2_bg", "old1_bg", "old10_bg", "old6_bg", "old15_bg", "girl4_bg", "girl7_bg", "girl31_bg", "girl11_bg", "girl14_bg", "girl15_bg", "girl18_bg", "girl19_bg", "girl2_bg", "girl22_bg", "girl27_bg", "girl29_bg", "girl5_bg", "girl6_bg", "girl7_bg", "girl9_bg"};
    public static String[] frontNames = {"old5_up", "old12_up", "old2_up", "old1_up", "old10_up", "old6_up", "old15_up", "girl4_front", "girl7_front", "girl31_front", "girl11_front", "girl14_front", "girl15_front", "girl18_front", "girl19_front", "girl2_front", "girl22_front", "girl27_front", "girl29_front", "girl5_front", "girl6_front", "girl7_front", "girl9_front"};

    /**
     * The scroll view.
     */
    LazyScrollView scrollView;
    /**
     * The height of the list.
     */
    int listHeight;

    /**
     * The default of 180 is replaced in onCreate and passed to each FlowView.
     */
    private int itemWidth = 180;
    private Handler handler;

    /**
     * Maps a FlowView id to its view. ItemHandler fills it, and message 3 uses it to find the view
     * again.
     */
    HashMap viewsById;
    /**
     * Maps a FlowView id to its asset path, filled by ItemHandler.
     */
    HashMap idToPath;

    Button loadButton;
    public static String reservedKey = "prefrightreserved";
    private LinearLayout columnsLayout;

    /**
     * One map per column, from a child's index in that column to the column's total height after
     * that child.
     */
    HashMap[] columnHeightMaps = null;
    /**
     * Maps a page index to true once loadPage has started that page.
     */
    private HashMap loadedPages;

    /**
     * Returns the index of the shortest column.
     */
    static int shortestColumn(int[] heights) {
        int length = heights.length;
        int shortest = 0;
        for (int i = 0; i < length; i++) {
            // Strict < keeps the first of equal heights, so {200, 120, 120} gives 1 and all-equal
            // heights give 0. An empty array also returns 0.
            if (heights[i] < heights[shortest]) {
                shortest = i;
            }
        }
        return shortest;
    }

    /**
     * Sets up the scroll view, the button and the columns, then loads the first page.
     */
    final void setupViews() {
        // Get the scroll view.
        scrollView = (LazyScrollView) findViewById(R.id.scrollView1);
        //add button listener & detect scroll
        loadButton = (Button) findViewById(R.id.menu_back);
        loadButton.setOnClickListener(new ListButtonListener(this));


        scrollView.attachListeners();
        // ScrollHandler calls loadNextPage or loadMore on this listener after a touch ends.
        scrollView.setScrollListener(new PageLoadListener(this));


        // Obtain the column views
        columnsLayout = (LinearLayout) findViewById(R.id.columnsLayout);

        // Create an arraylist for each of the columns
        columns = new ArrayList();
        // Create the layout of each column
        for (int i = 0; i < columnCount; i++) {
            // Each run of setupViews, including the one from ItemHandler message 2, adds
            // columnCount new layouts to columnsLayout.
            LinearLayout linearLayout = new LinearLayout(this);
            // The fixed columnWidth and wrap_content height let each column grow as ItemHandler
            // adds views.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setPadding(2, 2, 2, 2);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(params);
            columns.add(linearLayout);
            columnsLayout.addView(linearLayout);
        }

        // Create a list of the thumbnail names
        imageNames = Arrays.asList(thumbNames);

        // Load the thumbnails
        loadPage(pageIndex, pageSize);
    }


    /**
     * Load the next page of images.
     *
     * @param pageIndex
     * @param pageSize
     */
    @SuppressWarnings("unchecked")
    final synchronized void loadPage(final int pageIndex, int pageSize) {

        // Prevent this page from reloading if it's already loaded.
        if (!loadedPages.containsKey(pageIndex)) {
            // The page is recorded before any view is built, so any later call with the same index
            // returns without creating views.
            loadedPages.put(pageIndex, true);
        } else {
            return;
        }

        // Determine the total number of images to load.
        int end = (pageIndex + 1) * pageSize;
        // Caps the exclusive end at 10000. Page 204 of size 49 would give 10045, which is cut to
        // 10000.
        end = end < 10000 ? end : 10000;

        for (int i = pageIndex * pageSize; i < end; i++) {
            // The name is picked by lastLoaded, not i, and lastLoaded advances even for skipped
            // slots. With 23 names, page 0 walks lastLoaded from 0 to 48 and builds views only for
            // 0 to 22.
            lastLoaded++;

            if (lastLoaded >= imageNames.size()) continue;

            String thumbName = (String) imageNames.get(lastLoaded);
            // For example, lastLoaded 4 with 3 columns gives ceil(1.33) = 2, and 3 gives 1.
            int rowNumber = (int) Math.ceil(lastLoaded / (double) columnCount);
            // The same number serves as the view id and the request id, which is how ItemHandler's
            // maps key each view.
            int flowId = lastLoaded;
            FlowView flowView = new FlowView(activityContext, true, itemWidth);
            flowView.setIndex(rowNumber);
            flowView.setId(flowId);
            flowView.setHandler(handler);
            ImageRequest request = new ImageRequest();
            request.setId(flowId);
            request.setAssets(assets);
            request.setName(imageDir + "/" + thumbName);
            request.setWidth(columnWidth);
            flowView.setItem(request);
            flowView.loadImage();

        }
    }


    /**
     * {@inheritDoc}
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.gallery);
        ActivityHelper.countLaunch(this);

        activity = this;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Integer division: a 1080 px wide screen gives (1080 - 12) / 3 = 356.
        this.itemWidth = (screenWidth - 12) / columnCount;
        // Each com.b.a call is passed this activity, and ExitListener finishes it on a matching
        // response.
        a.c(this);
        a.e(this);
        a.a(new ExitListener(this));

        display = getWindowManager().getDefaultDisplay();
        // For example, 1080 / 3 = 360, so each column layout is slightly wider than itemWidth.
        columnWidth = display.getWidth() / columnCount;
        assets = getAssets();

        // These arrays have a slot per column, which ItemHandler and PageLoadListener index by
        // column.
        columnHeights = new int[columnCount];
        viewsById = new HashMap();
        idToPath = new HashMap();
        columnHeightMaps = new HashMap[columnCount];
        loadedPages = new HashMap();
        counts = new int[columnCount];
        lastIndices = new int[columnCount];
        firstIndices = new int[columnCount];
        for (int i = 0; i < columnCount; i++) {
            // -1 means a column has no views yet, since ItemHandler increments counts before using
            // it as the first child index 0. firstIndices stay 0.
            counts[i] = -1;
            lastIndices[i] = -1;
            columnHeightMaps[i] = new HashMap();
        }


        // The handler and all the state above must exist before setupViews, because setupViews
        // calls loadPage, which reads loadedPages and gives handler to every FlowView.
        handler = new ItemHandler(this);
        setupViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}

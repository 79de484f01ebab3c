/*
 * Shows a bottom sheet of consume filter types, six per page in a swipeable grid, and lets the
 * user pick one and confirm it. The constructor reads the user's gender and the saved filter id.
 * initViews then asks ConsumeTypeManager to load types, and ConsumeFilterLoadCallback later fills
 * types, preselects the saved one and installs the pager adapter. Taps go through
 * ConsumeFilterItemClickListener, which changes the shared selectedType and refreshes every live
 * page. The confirm button hands selectedType to the listener and dismisses the dialog.
 */
package com.ixdarix.whenchat.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.entity.nimcall.ConsumeFilterType;
import com.ixdarix.whenchat.utils.ConsumeTypeManager;
import com.ixdarix.whenchat.utils.DisplayUtils;
import com.ixdarix.whenchat.utils.PrefsUtil;
import com.ixdarix.whenchat.utils.SystemBarUtils;
import com.ixdarix.whenchat.utils.UserSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 类型筛选界面
 */
public class ConsumeFilterDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Shared selection, compared by identity in bindItem. It is null when neither selectSavedType
     * nor a tap has set it.
     */
    ConsumeFilterType selectedType;
    private int savedFilterId;
    private int userGender;

    /**
     * Filled by ConsumeFilterLoadCallback with types whose status is 0. Each page's item list is a
     * subList view of this list.
     */
    List<ConsumeFilterType> types = new ArrayList<>();

    ViewPager viewPager;
    public interface ConsumeFilterListener {
        void onFilterSelected(ConsumeFilterType type);
    }

    private ConsumeFilterListener listener;

    public ConsumeFilterDialog(Context context) {
        super(context);
        this.context = context;
        userGender = UserSettings.getGender();
        // Id of the previously chosen type, matched against getTypeId in selectSavedType.
        savedFilterId = PrefsUtil.getInt(context, "ConsumeFilter");

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.consume_type_dialog);

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // A transparent window background so only the layout's own drawing is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));

        window.setWindowAnimations(R.style.dialog_in_and_out_from_bottom);
        setCanceledOnTouchOutside(true);

        initViews();
    }

    private void initViews() {
        View vNavPlaceholder = findViewById(R.id.vNavPlaceholder);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the placeholder takes the navigation bar's height, keeping the
            // content above the translucent navigation bar.
            vNavPlaceholder.getLayoutParams().height = SystemBarUtils.getNavigationBarHeight(context);
            SystemBarUtils.setTranslucentNavigation(this);
        }

        findViewById(R.id.tvConsumeFilterConfirm).setOnClickListener(this);

        viewPager = findViewById(R.id.vpConsumeFilter);
        // Keeps two pages on each side built, so their grid adapters stay in pageAdapters and are
        // refreshed when the selection changes.
        viewPager.setOffscreenPageLimit(2);

        // The pager gets its adapter only when the callback's onResult runs, not here.
        ConsumeTypeManager.getInstance().loadConsumeTypes(context, new ConsumeFilterLoadCallback(this));
    }

    /**
     * Picks the first type whose id equals the saved id and whose status is 0. selectedType stays
     * unchanged when nothing matches or the list is empty.
     */
    final void selectSavedType() {
        if (types == null || types.size() == 0) {return;}
        for (int i=0; i < types.size(); i++) {
            ConsumeFilterType type = types.get(i);
            if (savedFilterId == type.getTypeId() && type.getStatus() == 0) {
                selectedType = type;
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConsumeFilterConfirm: {
                if (listener != null) {
                    // Passes selectedType as it stands, possibly null, then dismisses either way.
                    listener.onFilterSelected(selectedType);
                }
                dismiss();
                break;
            }
        }
    }

    public void setOnFilterSelectedListener(ConsumeFilterListener listener) {
        this.listener = listener;
    }

    public class ConsumeFilterPagerAdapter extends PagerAdapter {
        final ConsumeFilterDialog dialog = ConsumeFilterDialog.this;
        List<ConsumeFilterType> types;
        List<ConsumeFilterGridAdapter> pageAdapters = new ArrayList<>();

        public ConsumeFilterPagerAdapter(List<ConsumeFilterType> types) {
            this.types = types;
        }

        @Override
        public int getCount() {
            // Six types per page, rounded up: 7 types give ceil(1.17) = 2 pages, 12 give 2, and 0
            // give 0.
            return (int) Math.ceil(types.size() * 1.0f / 6f);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void notifyDataSetChanged() {
            // Rebinding each live page's grid is what moves the highlight when the selection
            // crosses from one page to another.
            for (ConsumeFilterGridAdapter adapter: pageAdapters) {
                adapter.notifyDataSetChanged();
            }
            super.notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView grid = new GridView(context);
            grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            grid.setPadding(DisplayUtils.dp2px(context, 18f), 0, DisplayUtils.dp2px(context, 18f), 0);
            grid.setNumColumns(3);
            // Each column gets a third of the screen width less 52dp, and STRETCH_SPACING spreads
            // any leftover width into the gaps between columns.
            grid.setColumnWidth((DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 52f)) / 3);
            grid.setStretchMode(GridView.STRETCH_SPACING);
            grid.setVerticalSpacing(DisplayUtils.dp2px(context, 7f));
            int pageStart = position * 6;
            // Clamps the last page: with 7 types, page 1 runs from 6 to min(12, 7) = 7 and holds
            // one item.
            int pageEnd = pageStart + 6 >= types.size() ? types.size() : pageStart + 6;
            List<ConsumeFilterType> pageTypes = types.subList(pageStart, pageEnd);
            ConsumeFilterGridAdapter adapter = new ConsumeFilterGridAdapter(pageTypes);
            grid.setAdapter(adapter);
            // The listener gets this pager adapter so a tap can refresh all pages, not just the
            // tapped grid.
            grid.setOnItemClickListener(new ConsumeFilterItemClickListener(this));
            container.addView(grid);

            pageAdapters.add(adapter);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            if (object instanceof GridView) {
                // Drops the destroyed page's adapter so later refreshes skip pages no longer
                // shown.
                pageAdapters.remove(((GridView) object).getAdapter());
            }
        }
    }

    private class ConsumeFilterGridAdapter extends BaseAdapter {

        private List<ConsumeFilterType> items;
        private LayoutInflater inflater;
        ConsumeFilterGridAdapter(List<ConsumeFilterType> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ConsumeFilterItemHolder holder;
            if (convertView == null) {
                // The holder is stored in the view's tag, so recycled views skip inflating and
                // view lookup.
                holder = new ConsumeFilterItemHolder();
                convertView = holder.createView(parent);
                convertView.setTag(holder);
            } else {
                holder = (ConsumeFilterItemHolder) convertView.getTag();
            }
            holder.bindItem(position);
            return convertView;
        }

        private class ConsumeFilterItemHolder {
            View itemRoot;
            TextView typeText;
            TextView priceText;
            int layoutResId = R.layout.vest_consume_filter_item_layout;
            public View createView(ViewGroup parent) {
                View itemView = inflater.inflate(layoutResId, parent, false);
                itemRoot = itemView.findViewById(R.id.vItemRoot);
                typeText = itemView.findViewById(R.id.tvConsumeFilterType);
                priceText = itemView.findViewById(R.id.tvConsumePrice);
                return itemView;
            }

            public void bindItem(int position) {
                ConsumeFilterType filterType = items.get(position);
                // Concatenating with an empty string makes both values Strings before they reach
                // setText.
                typeText.setText(filterType.getName(userGender) + "");
                priceText.setText(filterType.getPrice() + "");

                // Identity check against the dialog's selection. The chosen item gets black price
                // text on a yellow background, and the others get grey text on light grey.
                if (selectedType == filterType) {
                    priceText.setTextColor(0xFF000000);
                    itemRoot.setBackgroundColor(0xFFFAE100);
                } else {
                    priceText.setTextColor(0xFF8F8F8F);
                    itemRoot.setBackgroundColor(0xFFF7F7F7);
                }
            }
        }
    }
}

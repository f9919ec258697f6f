/*
 * Binds one question's answer options, as ZhiLiTest item beans, to item_test rows. Each row shows
 * optional text, an optional full-width image and a check mark. A single selected index, set
 * through setSelectPosition, decides which row gets the filled mark. The adapter only stores that
 * index, so the caller must refresh rows for the marks to change. Row taps go to the
 * OnItemClickListener. The constructor also keeps the page, testId, isNext and scoreSoFar values
 * passed in with the options. setZoomControlGone is a separate helper that places a zoom
 * controller with hidden buttons into a WebView.
 */
package com.dq.riji.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.dq.riji.Interface.OnChangeListener;
import com.dq.riji.Interface.OnItemClickListener;
import com.dq.riji.R;
import com.dq.riji.base.BaseRecyclerViewHolder;
import com.dq.riji.bean.ZhiLiTest;
import com.dq.riji.utils.AppUtils;
import com.dq.riji.utils.ImageUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ResultTestAdapter extends RecyclerView.Adapter<ResultTestAdapter.MyViewHolder> {
    private Context mContext;
    private List<ZhiLiTest.DataBean.ListBean.ItemBean> beanList = new ArrayList<>();
    private String testId;
    private OnChangeListener onChangeListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the selected option. The value -1 matches no row, so every row starts with the
     * hollow mark.
     */
    private int mPosition = -1;
    private int page;
    private String isNext;
    int scoreSoFar;

    public ResultTestAdapter(Context mContext, List<ZhiLiTest.DataBean.ListBean.ItemBean> beanList, int page, String testId, String isNext, int scoreSoFar) {
        this.mContext = mContext;
        this.beanList = beanList;
        this.page = page;
        this.testId = testId;
        this.isNext = isNext;
        this.scoreSoFar = scoreSoFar;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    public ResultTestAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ResultTestAdapter.MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_test, parent, false));

    }

    @Override
    public void onBindViewHolder(final ResultTestAdapter.MyViewHolder holder, final int position) {
        if (onItemClickListener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);

                }
            });
        }
        // An empty title hides the text view and an empty image URL hides the image, so an option
        // can be text only, image only, or both.
        if (beanList.get(position).getTitle().equals("")) {
            holder.optionText.setVisibility(View.GONE);
        } else {
            holder.optionText.setVisibility(View.VISIBLE);
            holder.optionText.setText(beanList.get(position).getTitle());
        }
        // The image spans the full AppUtils.width and is a third as tall, e.g. 1080 gives 1080 by
        // 360. The params are passed to setLayoutParams only when the image is shown.
        ViewGroup.LayoutParams params = holder.tro_img.getLayoutParams();
        params.width = AppUtils.width;
        params.height = AppUtils.width / 3;
        if (beanList.get(position).getImg().equals("")) {
            holder.tro_img.setVisibility(View.GONE);
        } else {
            holder.tro_img.setVisibility(View.VISIBLE);
            holder.tro_img.setLayoutParams(params);
            ImageUtils.loadImage(mContext,
                    beanList.get(position).getImg(), R.mipmap.icon_default, R.mipmap.icon_default_error, holder.tro_img,
                    params.width, params.height);
        }
        // Each bind compares its row with mPosition, so the filled mark moves only when both the
        // old and the new rows are rebound.
        if (mPosition == position) {
            holder.checkMark.setImageResource(R.mipmap.solid);
        } else {
            holder.checkMark.setImageResource(R.mipmap.hollow);
        }

    }

    /**
     * Only records the index. Call notifyDataSetChanged, or notify the two affected rows, so the
     * marks are redrawn.
     */
    public void setSelectPosition(int position) {
        mPosition = position;
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public class MyViewHolder extends BaseRecyclerViewHolder {
        private TextView optionText;
        private ImageView checkMark;
        private LinearLayout next;
        private ImageView tro_img;

        public MyViewHolder(View view) {
            super(view);
            optionText = view.findViewById(R.id.tro);
            checkMark = view.findViewById(R.id.img);
            tro_img = view.findViewById(R.id.tro_img);
            next = view.findViewById(R.id.LL);

        }
    }


    /**
     * Reads WebView's private mZoomButtonsController field by reflection, builds a new
     * ZoomButtonsController for the given view, hides its zoom controls, and writes it into that
     * field. The view then holds a controller whose buttons are hidden.
     */
    public void setZoomControlGone(View view) {
        Field field;
        try {
            field = WebView.class.getDeclaredField("mZoomButtonsController");

            // The field is private, so access must be opened before set can write to it.
            field.setAccessible(true);

            ZoomButtonsController mZoomButtonsController = new
                    ZoomButtonsController(view);

            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);

            try {
                // The view must be a WebView. Any other view makes set throw
                // IllegalArgumentException, which is only printed.
                field.set(view, mZoomButtonsController);

            } catch (IllegalArgumentException e) {

                e.printStackTrace();

            } catch (IllegalAccessException e) {

                e.printStackTrace();

            }

        } catch (SecurityException e) {

            e.printStackTrace();

        } catch (NoSuchFieldException e) {

            // If the platform's WebView has no such field, the stack trace is printed and the view
            // is left unchanged.
            e.printStackTrace();

        }

    }
}

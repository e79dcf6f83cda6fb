/*
 * ListView adapter for the detail lines of a single order. It reuses row views via a
 * ButterKnife-bound holder kept in the view tag. Each row shows an image, title, price with "￥",
 * and the parent order's creation time. A tap on a course order opens a detail screen, chosen by
 * the line's sell type. createTime and orderType come from the parent order and are the same for
 * every row.
 */
package dranomex.dranomex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import dranomex.dranomex.Activity.CourseDetailsActivity;
import dranomex.dranomex.Activity.KpointDetailsActivity;
import dranomex.dranomex.Entity.MyOrderEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;

public class OrderCourseAdapter extends BaseAdapter {

    private List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> orderListEntity;
    private Context context;
    private String createTime;
    private String orderType;
    /**
     * A single Intent is shared by all rows; each tap resets its target class and merges in a new
     * "key_free" extra before starting.
     */
    private Intent intent = new Intent();


    public OrderCourseAdapter(Context context, List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> orderListEntity, String createTime, String orderType) {
        this.context = context;
        this.orderListEntity = orderListEntity;
        this.createTime = createTime;
        this.orderType = orderType;

    }


    @Override
    public int getCount() {
        // A null list is treated as empty, giving zero rows.
        return orderListEntity == null ? 0 : orderListEntity.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as a Long rather than the detail entity.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OrderHolderCourse orderHolder;
        // A null convertView means a new row: it is inflated and its holder stored in the tag, and
        // reused rows fetch that holder back.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_order_course, null);
            orderHolder = new OrderHolderCourse(convertView);
            convertView.setTag(orderHolder);
        } else {
            orderHolder = (OrderHolderCourse) convertView.getTag();
        }


        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder)//预加载的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL);//第一次加载的时候缓存下来
        // ACCOUNT orders show one fixed image under MAIN_URL; all other orders load the line's own
        // course image path.
        if (!TextUtils.isEmpty(orderType) && TextUtils.equals(orderType, "ACCOUNT")) {
            String url = Constants.MAIN_URL + "/static/inxweb/img/account-order.jpg";
            Glide.with(context).load(url).apply(requestOptions).into(orderHolder.orderImage);
        } else {
            Glide.with(context).load(Constants.MAIN_URL + orderListEntity.get(position).getCourseImgUrl()).apply(requestOptions).into(orderHolder.orderImage);

        }


        orderHolder.tvOrderTitle.setText(orderListEntity.get(position).getCourseTitle());
        orderHolder.tvOrderMoney.setText("￥" + orderListEntity.get(position).getCurrentPirce());
        orderHolder.tvOrderTitme.setText(createTime);

        String sellType = orderListEntity.get(position).getSellType();


        // The listener is set again on every getView, so a recycled row opens the item at its
        // current position.
        orderHolder.rlCourseLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only COURSE orders navigate: a COURSE line opens CourseDetailsActivity and a
                // PACKAGE line opens KpointDetailsActivity. Both pass the courseId as a string.
                // Other order types start nothing.
                if (!TextUtils.isEmpty(orderType) && TextUtils.equals(orderType, "COURSE")) {
                    if (TextUtils.equals(sellType, "COURSE")) {
                        intent.setClass(context, CourseDetailsActivity.class);
                        Bundle mbundle = new Bundle();
                        mbundle.putString("key_free", String.valueOf(orderListEntity.get(position).getCourseId()));
                        intent.putExtras(mbundle);
                        context.startActivity(intent);
                    } else if (TextUtils.equals(sellType, "PACKAGE")) {//PACKAGE

                        intent.setClass(context, KpointDetailsActivity.class);
                        Bundle mbundle = new Bundle();
                        mbundle.putString("key_free", String.valueOf(orderListEntity.get(position).getCourseId()));
                        intent.putExtras(mbundle);
                        context.startActivity(intent);
                    }

                } else if (!TextUtils.isEmpty(orderType) && TextUtils.equals(orderType, "ACCOUNT")) {

                } else if (!TextUtils.isEmpty(orderType) && TextUtils.equals(orderType, "MEMBER")) {

                }


            }
        });


        return convertView;
    }

    /**
     * Field names must match the generated binding class, which assigns them directly.
     */
    class OrderHolderCourse {
        @BindView(R.id.order_Image)
        ImageView orderImage;
        @BindView(R.id.tv_order_title)
        TextView tvOrderTitle;
        @BindView(R.id.tv_order_money)
        TextView tvOrderMoney;
        @BindView(R.id.tv_order_titme)
        TextView tvOrderTitme;
        @BindView(R.id.rl_course_live)
        RelativeLayout rlCourseLive;

        OrderHolderCourse(View view) {
            // The bind call finds the matching _ViewBinding class and runs its constructor, which
            // fills these fields.
            ButterKnife.bind(this, view);
        }
    }
}

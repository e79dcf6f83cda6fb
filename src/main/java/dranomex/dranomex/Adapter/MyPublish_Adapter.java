/*
 * Binds a list of MyPublish items to two row layouts picked by each item's view type, 1 or 2, as
 * registered in the constructor. For each row it registers a child click on that layout's image
 * view, so a host can handle image taps. addItem appends to the list given to the constructor and
 * redraws only the new row.
 */
package dranomex.dranomex.Adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import dranomex.dranomex.Entity.MyPublish;
import dranomex.dranomex.R;

public class MyPublish_Adapter extends BaseMultiItemQuickAdapter<MyPublish, BaseViewHolder> {
    public boolean isEdit;
    List<MyPublish> myPublishes;
    public MyPublish_Adapter(List<MyPublish> myPublishes) {
        super(myPublishes);
        this.myPublishes = myPublishes;
        // 1：纯文字条目，2：带图片条目
        addItemType(1, R.layout.item_mypublish);
        addItemType(2, R.layout.item_publsh_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyPublish item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.addOnClickListener(R.id.item_mypublish_img);
                helper.getView(R.id.item_mypublish_text);
                break;
            case 2:
                helper.addOnClickListener(R.id.item_mypublsh_img);
                helper.getView(R.id.item_mypublsh_text);
                break;
            default:
                break;
        }
    }

    /**
     * For example, with three items the new one lands at index 3, and only that row is notified.
     */
    public void addItem(MyPublish item){
        myPublishes.add(item);
        notifyItemInserted(myPublishes.size()-1);
    }
}

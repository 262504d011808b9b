/*
 * Feeds a mixed list into four row kinds chosen by item class: a String becomes a detail-info row,
 * a StarLastMatchInfo or StarLastTripInfo becomes a last-info row, and a HotInformation becomes a
 * text or image status row depending on its type field. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder dispatches on
 * the holder class and casts the item to match.
 */
package com.star.app.starhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.HotInformation;
import com.star.app.bean.StarLastMatchInfo;
import com.star.app.bean.StarLastTripInfo;
import com.star.app.listener.ImportantItemListener;
import com.star.app.starhomepage.viewholder.StarDetailInfoViewHolder;
import com.star.app.starhomepage.viewholder.StarImageStatusViewHolder;
import com.star.app.starhomepage.viewholder.StarLastInfoViewHolder;
import com.star.app.starhomepage.viewholder.StarStatusViewHolder;

import java.util.ArrayList;

@Deprecated
public class StarHomepageAdapter extends BaseRecyclerAdapter {

    private final int TYPE_INFO = 1;
    private final int TYPE_LAST_INFO = 2;
    private final int TYPE_STATUS = 3;
    private final int TYPE_IMAGE_STATUS =4;
    private Context context = null;
    private ArrayList<Object> items = null;
    private ImportantItemListener listener = null;
    /**
     * Built once in the constructor and reused for every row.
     */
    private LayoutInflater inflater = null;

    public StarHomepageAdapter(Context context, ArrayList<Object> items, ImportantItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder starHomepageBaseViewHolder = null;
        View view = null;
        if(viewType == TYPE_INFO){
            view = inflater.inflate(R.layout.item_star_info,parent,false);
            starHomepageBaseViewHolder = new StarDetailInfoViewHolder(view,context,listener);
        }else if(viewType == TYPE_LAST_INFO){
            view = inflater.inflate(R.layout.item_star_last_info,parent,false);
            starHomepageBaseViewHolder = new StarLastInfoViewHolder(view);
        }else if(viewType == TYPE_STATUS){
            view = inflater.inflate(R.layout.item_star_homepage_status,parent,false);
            starHomepageBaseViewHolder = new StarStatusViewHolder(context,view,listener);
        }else if(viewType == TYPE_IMAGE_STATUS){
            view = inflater.inflate(R.layout.item_star_homepage_image_status,parent,false);
            starHomepageBaseViewHolder = new StarImageStatusViewHolder(context,view,listener);
        }

        return starHomepageBaseViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if(holder instanceof StarDetailInfoViewHolder){
            ((StarDetailInfoViewHolder) holder).bindDesc((String)items.get(position));
        }else if(holder instanceof StarLastInfoViewHolder){
            ((StarLastInfoViewHolder) holder).bindInfo(items.get(position));
        }else if(holder instanceof StarStatusViewHolder || holder instanceof StarImageStatusViewHolder){
            // Last refers to the whole list, not just the status rows: for items [text, last info,
            // status, status], only position 3 is flagged.
            boolean isLastOne = position == items.size() - 1;
            ((HotInformation)items.get(position)).divideType = 0;
            if(holder instanceof StarStatusViewHolder){
                ((StarStatusViewHolder) holder).bindStatus((HotInformation)items.get(position),isLastOne);
            }else{
                ((StarImageStatusViewHolder) holder).bindStatus((HotInformation)items.get(position),isLastOne);
            }
        }

    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        if(items.get(position) instanceof String){
            return TYPE_INFO;
        }else if(items.get(position) instanceof StarLastMatchInfo || items.get(position) instanceof StarLastTripInfo){
            return TYPE_LAST_INFO;
        }else if(items.get(position) instanceof HotInformation){

            // TextUtils.equals treats null safely, so a HotInformation whose type is null, or
            // anything other than "0", becomes an image status row.
            if(TextUtils.equals(((HotInformation)items.get(position)).type,"0")){
                return TYPE_STATUS;
            }else{
                return TYPE_IMAGE_STATUS;
            }
        }

        // Items of any other class fall back to the base class's view type, which none of the four
        // branches above handles.
        return super.getItemViewType(position);
    }
}

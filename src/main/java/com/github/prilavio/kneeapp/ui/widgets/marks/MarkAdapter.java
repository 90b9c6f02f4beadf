/*
 * RecyclerView adapter that shows a tree of MarkCategory items, one row per item, each row holding
 * its own nested RecyclerView for that item's children. Binding a row gives its nested list a
 * fresh MarkAdapter over the item's sub-list, so the same class renders every level. Expansion
 * state lives on the MarkCategory objects rather than on the holders. A title tap flips that state
 * and rebinds the row, which shows or hides the nested list, and an item with a positive markId
 * also becomes the current mark through the Utils singleton.
 */
package com.github.prilavio.kneeapp.ui.widgets.marks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.utils.Utils;

import java.util.List;

public class MarkAdapter extends RecyclerView.Adapter<MarkAdapter.MarkVH> {
    private static final String TAG = "MarkAdapter";

    List<MarkCategory> markCategoryList;

    public MarkAdapter(List<MarkCategory> markCategoryList)
    {
        this.markCategoryList = markCategoryList;
    }

    @NonNull
    @Override
    public MarkVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.mark_category_row,parent,false);
        return new MarkVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MarkVH holder, int position) {
        MarkCategory markCategory = this.markCategoryList.get(position);

        // The flag comes from the model, so a recycled holder shows the right state for whichever
        // item it is now bound to.
        boolean isExpanded = markCategoryList.get(position).isExpanded();
        holder.expandableRecycler.setVisibility(isExpanded?View.VISIBLE:View.GONE);

        // A positive markId marks a selectable leaf, which shows the bare title. Ids of zero or
        // below, including the -99 default, are groups whose title gets a collapse or expand hint
        // matching isExpanded.
        if (markCategory.getMarkId() > 0){
            holder.titleTextView.setText(markCategory.getTitle());
        }
        else {
            if (isExpanded){
                holder.titleTextView.setText(markCategory.getTitle() + " (свернуть)");
            }
            else{
                holder.titleTextView.setText(markCategory.getTitle() + " (развернуть)");
            }
        }

        // initData must come first, because initRecyclerView builds the child adapter from
        // holder.subMarkList, which initData has just set for this item.
        initData(holder,markCategoryList.get(position));
        initRecyclerView(holder,markCategoryList.get(position).getMarkId());
    }

    @Override
    public int getItemCount() {
        return markCategoryList.size();
    }

    class MarkVH extends RecyclerView.ViewHolder{

        private static final String TAG = "MarkVH";
        TextView titleTextView;
        RecyclerView expandableRecycler;
        boolean isExpanded = false;
        List<MarkCategory> subMarkList;

        public MarkVH(@NonNull View itemView){
            super(itemView);

            titleTextView = itemView.findViewById(R.id.titleTextView);
            expandableRecycler = itemView.findViewById(R.id.expandableRecycler);

            titleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MarkCategory markCategory = markCategoryList.get(getAdapterPosition());

                    int markId = markCategory.getMarkId();
                    if (markId > 0){
                        Utils.getInstance().setCurrentMark(markId);
                    }
                    // notifyItemChanged makes onBindViewHolder run again for this row, which
                    // applies the new visibility and title suffix.
                    markCategory.setExpanded(!markCategory.isExpanded());
                    notifyItemChanged(getAdapterPosition());
                }
            });


        }
    }

    private void initRecyclerView(MarkVH holder, int markId) {
        MarkAdapter markAdapter = new MarkAdapter(holder.subMarkList);
        holder.expandableRecycler.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.expandableRecycler.setAdapter(markAdapter);
    }

    private void initData(MarkVH holder, MarkCategory markCategory) {
        holder.subMarkList = markCategory.getSubMarkCategoryList();
    }
}

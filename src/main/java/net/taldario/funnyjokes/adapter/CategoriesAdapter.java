/*
 * Binds Category items to category_item rows in a RecyclerView, showing each name and tinting the
 * icon with one of six text colours picked at random on every bind. A tap on a row is reported to
 * the owner as its adapter position through RecyclerViewClick. The list is kept by reference, so
 * the owner's later changes appear after it notifies the adapter.
 */
package net.taldario.funnyjokes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Random;

import net.taldario.funnyjokes.R;
import net.taldario.funnyjokes.interfaces.RecyclerViewClick;
import net.taldario.funnyjokes.model.Category;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryVH> {

    private List<Category> categories;
    private RecyclerViewClick recyclerViewClick;
    private Context context;
    /**
     * These are colour resource ids, resolved to colour values with ContextCompat.getColor when a
     * row is bound.
     */
    private int[] colorsText = new int[] {
            R.color.colorOneText,
            R.color.colorTwoText,
            R.color.colorThreeText,
            R.color.colorFourText,
            R.color.colorFiveText,
            R.color.colorSixText
    };

    public CategoriesAdapter (List<Category> categories, Context context, RecyclerViewClick recyclerViewClick) {
        this.categories = categories;
        this.recyclerViewClick = recyclerViewClick;
        this.context = context;
    }

    @NonNull
    @Override
    public CategoryVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_item, parent, false);
        return new CategoryVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryVH holder, int position) {
        holder.bindView(position);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class CategoryVH extends RecyclerView.ViewHolder {

        private ImageView quote;
        private TextView name;

        public CategoryVH(@NonNull View itemView) {
            super(itemView);
            quote = itemView.findViewById(R.id.quote);
            name = itemView.findViewById(R.id.tv_category_count);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not at bind time, since a holder is reused
                    // for other rows.
                    recyclerViewClick.onClick(getAdapterPosition());
                }
            });
        }

        public void bindView(int position) {
            // A new Random on each bind gives a value from 0 to 5, one per entry in colorsText, so
            // a row's colour can change whenever it is rebound, such as after scrolling or
            // notifyDataSetChanged.
            int i = new Random().nextInt(colorsText.length);
            quote.setColorFilter(ContextCompat.getColor(context, colorsText[i]));
            name.setText(categories.get(position).getName());
        }
    }
}

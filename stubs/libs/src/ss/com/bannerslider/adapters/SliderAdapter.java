// Stand-in for bannerslider (JCenter only, not served): a RecyclerView adapter of full-size image slides; the
// subclass binds each slide's image.
package ss.com.bannerslider.adapters;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public abstract class SliderAdapter extends RecyclerView.Adapter<ImageSlideViewHolder> {

    public abstract void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder);

    @NonNull
    @Override
    public ImageSlideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ImageSlideViewHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageSlideViewHolder holder, int position) { onBindImageSlide(position, holder); }
}

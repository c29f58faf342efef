/*
 * Shows each preview address in a cell through Glide and, on a tap, puts up a fresh progress
 * dialog on the grid activity and starts that activity's ZipDownloadTask with the entry at the
 * same position in GridItems.items. The adapter's own previews list and GridItems.items are read
 * with one index. Both must therefore list the same packs in the same order, or a tap fetches
 * another pack or goes out of range.
 */
package adapter;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.ActivityInvisible_Grid;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;

import java.util.ArrayList;

import data.GridItems;

/**
 * One cell per frame pack preview. A tap shows the grid's progress dialog and downloads that
 * pack's GridItems.items entry.
 */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.Holder> {
    public final ActivityInvisible_Grid grid;
    public final ArrayList<String> previews;

    public GridAdapter(ActivityInvisible_Grid grid, ArrayList<String> previews) {
        this.grid = grid;
        this.previews = previews;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView preview;

        public Holder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.img_frame_pack);
        }
    }

    @Override
    public int getItemCount() {
        return previews.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(grid).inflate(R.layout.item_frame_pack, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        Glide.with(grid).load(previews.get(position)).into(holder.preview);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is stored in the grid activity's own progressDialog field, so code in
                // that activity can reach it; each tap replaces whatever the field held before.
                grid.progressDialog = new ProgressDialog(grid);
                grid.progressDialog.setMessage("Please wait ...");
                grid.progressDialog.setCanceledOnTouchOutside(false);
                grid.progressDialog.show();
                // position is the one captured when this cell was bound; grid.new ties the task to
                // this activity instance.
                grid.new ZipDownloadTask().execute(GridItems.items.get(position));
            }
        });
    }
}

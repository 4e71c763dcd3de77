/*
 * RecyclerView adapter for a list of User_m records, where each row shows full name, a
 * "+"-prefixed mobile number and email. The list is kept by reference as passed in. A tap on a row
 * goes through its ViewHolder to the ItemClickListener set by setClickListener, which receives the
 * row position. getItem turns that position into the user's uid.
 */
package org.elmevik.palm.Chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.elmevik.palm.R;
import org.elmevik.palm.models.User_m;

public class User_ad extends RecyclerView.Adapter<User_ad.ViewHolder> {

    private  final  List<User_m> mData;
    private final  LayoutInflater mInflater;
    /**
     * May stay null, and onClick checks for that before forwarding.
     */
    private ItemClickListener mClickListener;

    public User_ad(Context context, List<User_m> data) {
        this.mInflater = LayoutInflater.from(context);

        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.users_l, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // For example, fnam "Sara" and lnam "Ali" give "Sara Ali".
        String name = mData.get(position).fnam+" "+mData.get(position).lnam;
        String email = mData.get(position).email;
        // Mobile "5551234" becomes " +5551234", with a leading space.
        String mobile = " +"+mData.get(position).mobile;
        holder.title.setText(name);
        // The mobile number goes into the date view and the email into body.
        holder.date.setText(mobile);
        holder.body.setText(email);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, body;
        TextView date;

        ViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            body = view.findViewById(R.id.body);
            date=view.findViewById(R.id.date);
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // getAdapterPosition gives RecyclerView.NO_POSITION (-1) while a layout change is
                // pending. Such a tap is dropped above.
                mClickListener.onItemClick(view, getAdapterPosition());

            }
        }
    }


    /**
     * Returns the uid, not the User_m. The position must be within 0 to size-1, or List.get
     * throws.
     */
    public String getItem(int id) {
        return mData.get(id).uid;
    }


    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

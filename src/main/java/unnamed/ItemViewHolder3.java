package unnamed;

import android.view.View;

import androidx.recyclerview.widget.o;

public class ItemViewHolder3 extends o {

    public ItemViewHolder3(View itemView) {
        super(itemView);
    }

}

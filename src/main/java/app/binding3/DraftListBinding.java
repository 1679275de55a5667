/*
 * Declares the data-binding holder for a draft card. It holds a CardView, an emoji-capable content
 * text, a date text and a count text, and has fields for a draft list and an AuthorViewModel that
 * subclasses supply through the two abstract setters.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.bean.DraftBean;
import com.normelix.gartalor.local.main.AuthorViewModel;
import com.normelix.gartalor.view.EmojiTextView;

import java.util.List;

public abstract class DraftListBinding extends ViewDataBinding {
    public final CardView card;
    public final EmojiTextView contentText;
    public final TextView dateText;
    public final TextView countText;

    public List<DraftBean> mDrafts;

    public AuthorViewModel mViewModel;

    public DraftListBinding(Object _bindingComponent, View _root,
                            CardView card,
                            EmojiTextView contentText,
                            TextView dateText,
                            TextView countText) {
        // Two observable local field slots are reserved, one more than AuthorBinding uses.
        super(_bindingComponent, _root, 2);
        this.card = card;
        this.contentText = contentText;
        this.dateText = dateText;
        this.countText = countText;
    }

    public abstract void setDrafts(List<DraftBean> drafts);

    public abstract void setViewModel(AuthorViewModel viewModel);
}

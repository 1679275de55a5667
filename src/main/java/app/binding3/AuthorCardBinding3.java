/*
 * Abstract data-binding holder for an author card. Subclasses receive five views through this
 * constructor and implement the two abstract setters for the author view model and the author
 * bean.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.bean.AuthorBean;
import com.normelix.gartalor.local.main.AuthorViewModel;

/**
 * 数据绑定接口实现（用于生成布局关联的数据绑定类）
 */
public abstract class AuthorCardBinding3 extends ViewDataBinding {
    public AuthorViewModel mViewModel;

    public AuthorBean mAuthor;

    public final TextView nameView;

    public final ConstraintLayout rootLayout;

    public final CardView cardView;

    public final TextView countView;

    public final TextView timeView;

    /**
     * 构造数据绑定实例
     */
    public AuthorCardBinding3(View _root, TextView nameView, TextView countView, TextView timeView, CardView cardView, ConstraintLayout rootLayout, Object _bindingComponent) {
        // Unlike the other bindings here, this constructor takes the root first and the binding
        // component last. It passes them to the base in the base's own order, with 3 as the number
        // of observable slots the base class reserves.
        super(_bindingComponent, _root, 3);
        this.nameView = nameView;
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.countView = countView;
        this.timeView = timeView;
    }

    public abstract void setViewModel(AuthorViewModel viewModel);

    public abstract void setAuthor(AuthorBean author);
}

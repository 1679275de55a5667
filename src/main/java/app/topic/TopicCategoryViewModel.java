package app.topic;

import androidx.lifecycle.MutableLiveData;

import com.normelix.gartalor.local.bean.TopicCategory;
import com.normelix.gartalor.local.bean.TopicEvent;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.login.UserSession;
import app.request.BaseViewModel;

public final class TopicCategoryViewModel extends BaseViewModel {

    @NotNull
    public final MutableLiveData<TopicEvent<List<TopicCategory>>> categoriesEvent;
    @NotNull
    public final String key;

    public TopicCategoryViewModel() {
        this.categoriesEvent = new MutableLiveData<TopicEvent<List<TopicCategory>>>();
        // key is read once at construction. A later change of the logged-in user does not update
        // it.
        this.key = UserSession.getUserId();
    }
}

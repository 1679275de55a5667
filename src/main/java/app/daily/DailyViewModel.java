/*
 * Holds the latest subscription event as LiveData; GetQuoteContinuation posts a new SubEvent to it
 * after each quote request.
 */
package app.daily;

import androidx.lifecycle.MutableLiveData;

import com.normelix.gartalor.daily.SubEvent;

import org.jetbrains.annotations.NotNull;

import app.request.BaseViewModel;

public final class DailyViewModel extends BaseViewModel {

    @NotNull
    public final MutableLiveData<SubEvent> subEvent = new MutableLiveData<>();
}

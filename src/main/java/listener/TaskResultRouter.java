/*
 * Routes an AsycTaskUtil task result to one of two model notifications chosen by type. Type 0 goes
 * to ChatSetModel.notifyChangeStatus with the target cast to its change-status listener; every
 * other type goes to SessionModel.notifyAllUnReadCount with the target cast to its unread-count
 * listener. The target's runtime class must match the chosen branch, or the cast throws.
 */
package listener;

import com.galravan.photonim.imbase.chat.chatset.ChatSetModel;
import com.galravan.photonim.imbase.chat.chatset.ichatset.IChatSetModel;
import com.galravan.photonim.imbase.session.SessionModel;
import com.galravan.photonim.imbase.session.isession.ISessionModel;
import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;

public final class TaskResultRouter implements AsycTaskUtil.OnTaskListener {
    public final int type;
    public final Object target;

    public TaskResultRouter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // com.galravan.photonim.imbase.utils.task.AsycTaskUtil.OnTaskListener
    public final void onTaskFinished(Object result) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                ChatSetModel.notifyChangeStatus((IChatSetModel.OnChangeStatusListener) target, result);
                return;
            default:
                SessionModel.notifyAllUnReadCount((ISessionModel.OnGetAllUnReadCount) target, result);
                return;
        }
    }
}

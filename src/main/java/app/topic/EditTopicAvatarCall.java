package app.topic;

import com.normelix.gartalor.local.bean.TopicInfo;
import com.normelix.gartalor.net.ApiResponse;
import com.normelix.gartalor.publish.UploadModel;

import java.io.File;
import java.util.Map;

import api.PublishApi;
import app.net.GartalorApi;
import app.upload.UploadService;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/**
 * Makes two blocking requests in sequence: it uploads the image file, then sets the returned
 * filename as the avatar of topicId.
 */
@DebugMetadata(
        c = "com.normelix.gartalor.local.topic.TopicViewModel$editTopicAvatar$1",
        f = "TopicViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class EditTopicAvatarCall extends SuspendLambda implements Function1<Object, Object> {

    public final String filePath;
    public final String topicId;

    @Override
    @org.jetbrains.annotations.NotNull
    public final Continuation<Unit> create(@org.jetbrains.annotations.NotNull Continuation continuation) {
        return (Continuation)new EditTopicAvatarCall(this.filePath, this.topicId, continuation);
    }

    @Override
    public final Object invoke(Object p1) {
        return ((EditTopicAvatarCall) (Object) this.create(((Continuation)p1))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object outcome) {
        try {
            ResultKt.throwOnFailure(outcome);
            // filePath is not checked here.
            File file = new File(this.filePath);
            okhttp3.RequestBody imgRb = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);
            okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("fileblock", file.getName(), imgRb);
            UploadService uploadService = GartalorApi.createService(UploadService.class);
            ApiResponse uploadResponse = (ApiResponse) uploadService.uploadAvatar(part).execute().body();
            UploadModel uploadModel;
            String filename;
            // A null body, null data or null filename ends the call with a null result, and
            // updateTopicAvatar is not sent.
            if (uploadResponse == null
                    || (uploadModel = (UploadModel) uploadResponse.data()) == null
                    || (filename = uploadModel.getFilename()) == null) {
                return null;
            }

            // avatar and topicId are the fields that updateTopicAvatar receives.
            Map<String, String> params = MapsKt.mapOf(
                    new Pair<>("avatar", filename),
                    new Pair<>("topicId", this.topicId));
            PublishApi publishApi = GartalorApi.createService(PublishApi.class);
            // A non-2xx status gives a null body, so the result is null.
            ApiResponse response = (ApiResponse) publishApi.updateTopicAvatar(params).execute().body();
            TopicInfo topicInfo;
            if(response != null) {
                topicInfo = (TopicInfo)response.data();
            } else {
                topicInfo = null;
            }

            return topicInfo;
        } catch (Throwable throwable) {
            // Errors from either request reach the coroutine unchanged. If the upload throws, the
            // update is never sent.
            throw sneakyThrow(throwable);
        }
    }

    public EditTopicAvatarCall(String filePath, String topicId, Continuation<?> continuation) {
        super(1, (Continuation) continuation);
        this.filePath = filePath;
        this.topicId = topicId;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

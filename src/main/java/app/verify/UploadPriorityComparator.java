package app.verify;

import java.util.Comparator;

// Orders tasks by maxRetries, highest first
public final class UploadPriorityComparator implements Comparator {

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        VerifyTask verifyTask = (VerifyTask) obj;
        // The constructor always sets maxRetries to -1, so those tasks all compare equal.
        return ((VerifyTask) obj2).maxRetries - verifyTask.maxRetries;
    }
}

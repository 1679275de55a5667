package moment;

/** The owner of a face panel, told when the panel is created and destroyed. */
public interface FacePanelLifecycle {
    void onCreate();

    void onDestroy();
}

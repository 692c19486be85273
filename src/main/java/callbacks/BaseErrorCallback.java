package callbacks;

/** Told when the data of a project could not be made (the zip could not be built). */
public abstract class BaseErrorCallback {
    public abstract void onProjectDataFailed();
}

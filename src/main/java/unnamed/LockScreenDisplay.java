package unnamed;

public interface LockScreenDisplay {

    void show();

    /**
     * distance
     * @param leftPadding
     * @param topPadding
     * @param rightPadding
     * @param bottomPadding
     */
    void setPadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding);

    void setMessage(String message);

    void dismiss();

}

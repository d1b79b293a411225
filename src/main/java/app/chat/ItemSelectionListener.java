package app.chat;

/**
 * Host of the chat fragments: told which fragment is in front, so the back key can go to it.
 */
public interface ItemSelectionListener {
    void onItemSelected(BaseFragment fragment);
}

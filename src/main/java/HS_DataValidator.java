import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class HS_DataValidator extends KeyAdapter {

    DataPanel target;

    public HS_DataValidator(DataPanel t) {
        target = t;
    }

    public void keyPressed(KeyEvent evt) {

        switch (evt.getKeyCode()) {
            case KeyEvent.VK_DELETE:
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_UP:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_DOWN:
                return;
        }

        char c = evt.getKeyChar();

        if (c == KeyEvent.VK_SPACE) {
            target.repaint();
        } else if (c == KeyEvent.VK_COMMA) {
            target.repaint();
        } else if (c == KeyEvent.VK_TAB) {
            target.repaint();
        } else if (c <= '\u0007') {
            evt.consume();
        } else if (c >= '\u000e' && c <= '*') {
            evt.consume();
        } else if (c >= ':' && c <= '~') {
            evt.consume();
        } else if (c == KeyEvent.VK_SLASH || c == KeyEvent.VK_COMMA || c == '\u000b') {
            evt.consume();
        } else {
            target.repaint();
        }

    }//end keyPressed()
}

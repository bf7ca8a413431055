package boxing.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A panel that shows a table inside a scroll pane.
 */
public final class TablePanel extends JPanel {
    /**
     * Creates a new instance of this class using default settings.
     *
     * @param table The table that will be displayed.
     */
    public TablePanel(final Component table) {
        // The scroll pane is added without a constraint, so it fills the BorderLayout centre and
        // grows with the panel.
        super(new BorderLayout());
        JScrollPane scrollPane = new JScrollPane(table);
        this.setOpaque(true);
        this.setBackground(Color.white);
        add(scrollPane);
    }
}

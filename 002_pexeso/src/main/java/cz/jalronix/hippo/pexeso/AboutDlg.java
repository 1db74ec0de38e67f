/*
 * Shows a modal About dialog centred over a parent frame, holding a credits label and a Close
 * button. Close hides and disposes the dialog, as the window's own close control also does.
 */
package cz.jalronix.hippo.pexeso;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AboutDlg
{
    JDialog dialog;

    public void createGUI(JFrame pf)
    {
        JLabel mainLabel = new JLabel(
            "<html>PexesoIs a really cool game :-) Your task is to<br>"
           +"collect pictures. You need to find two same<br><br>"
           +"Created by Petr Novak - author@pexeso.example<br>"
           +"Graphic by Karel Dvorak - openclipart.org<br>"
           +" GPL - 2005</html>");
        mainLabel.setHorizontalAlignment(SwingConstants.CENTER);
        mainLabel.setVerticalAlignment(SwingConstants.TOP);

        JButton closeBut = new JButton("Close");
        closeBut.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent e)
            {
                // Hide, dispose, then drop the reference so this instance holds no closed window;
                // createGUI builds a new one on each call.
                dialog.setVisible(false);
                dialog.dispose();
                dialog = null;
            }
        });

        JPanel mainPn = new JPanel(new BorderLayout());
        mainPn.add(mainLabel,BorderLayout.CENTER);
        mainPn.add(closeBut,BorderLayout.PAGE_END);
        mainPn.setOpaque(true);

        // The dialog is modal, so setVisible(true) below does not return until it is closed.
        dialog = new JDialog(pf,"About Pexeso",true);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.setContentPane(mainPn);
        dialog.setLocationRelativeTo(pf);
        dialog.pack();
        dialog.setVisible(true);
    }
}

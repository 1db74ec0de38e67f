/*
 * Builds a modal dialog for choosing two players and two game options, then sets up and starts a
 * game on the Playground. The choices are kept in static fields, so each new dialog reopens with
 * the last confirmed selections. Start game initialises a 6 by 5 board, adds both players, applies
 * turn switch and beast mode, and then starts the game. Cancel only closes the dialog.
 */
package cz.jalronix.hippo.pexeso;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NewGameDlg
{
    /**
     * Shared by all instances and written only by Start game, so Cancel leaves them as they were;
     * index 0 (Human) is the initial choice.
     */
    private static int cbox1_sel=0;
    private static int cbox2_sel=0;
    private static boolean beastmode=false;
    private static boolean turnswitch=false;

    /**
     * Per-dialog widgets and the target playground, all set by createGUI.
     */
    private JDialog     dialog=null;
    private JComboBox cbox1=null;
    private JComboBox cbox2=null;
    private JCheckBox chbox_beast=null;
    private JCheckBox chbox_ts=null;
    private Playground pg=null;

    /**
     * Maps a combo index to a new player bound to pg. Indexes 0 to 7 follow the item order in
     * createCombo, so both lists must change together; for example, 3 ("AI - less cursed") gives
     * AI_lhd with argument 1.
     */
    private final AI getAI(int what)
    {
        if (what==0)
            return new AI_human(pg);
        if (what==1)
            return new AI_random(pg);
        if (what==2)
            return new AI_lhd(pg,0);
        if (what==3)
            return new AI_lhd(pg,1);
        if (what==4)
           return new AI_forgetting(pg);
        if (what==5)
           return new AI_normal(pg);
        if (what==6)
           return new AI_enhanced(pg);
        if (what==7)
           return new AI_snc(pg);


        // Reached for any index outside 0 to 7, such as -1 when no item is selected.
        return new AI_random(pg);
    }

    private final JComboBox createCombo()
    {
        JComboBox cb=new JComboBox();
        cb.addItem("Human");
        cb.addItem("AI - random");
        cb.addItem("AI - more cursed");
        cb.addItem("AI - less cursed");
        cb.addItem("AI - forgetting");
        cb.addItem("AI - normal");
        cb.addItem("AI - enhanced");
        cb.addItem("AI - still not cheating :-)");
        cb.setLightWeightPopupEnabled(true);
        cb.setEnabled(true);
        return cb;

    }

    public void createGUI(JFrame pf,Playground pg)
    {
        // Stored before any button exists, because the Start listener reads it through getAI.
        this.pg=pg;
        cbox1=createCombo();
        cbox1.setToolTipText("First player");
        cbox1.setSelectedIndex(cbox1_sel);

        cbox2=createCombo();
        cbox2.setToolTipText("Second player");
        cbox2.setSelectedIndex(cbox2_sel);

        JLabel mainLabel = new JLabel();
        mainLabel.setText("VS");

        JPanel para=new JPanel(new FlowLayout(FlowLayout.CENTER,5,0));
        para.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        para.add(cbox1);
        para.add(mainLabel);
        para.add(cbox2);

        chbox_beast=new JCheckBox("Beast mode.",beastmode);
        chbox_beast.setToolTipText("Randomly mixes cards during game.");
        chbox_ts=new JCheckBox("Turn switch.",turnswitch);
        chbox_ts.setToolTipText("Switches revealed cards.");

        JButton cancelBut = new JButton("Cancel");
        cancelBut.addActionListener(new ActionListener()
        {
                public final void actionPerformed(ActionEvent e)
                {
                    dialog.setVisible(false);
                    dialog.dispose();
                    dialog = null;
                }
            });

        JButton okBut = new JButton("Start game");
        okBut.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent e)
            {
                // The choices are saved before the game is built, so the next dialog shows them
                // even though this one is disposed.
                beastmode=chbox_beast.isSelected(); 
                turnswitch=chbox_ts.isSelected();
                cbox1_sel=cbox1.getSelectedIndex();
                cbox2_sel=cbox2.getSelectedIndex();
                NewGameDlg.this.pg.init(6,5);
                // Two fresh player objects are created on every start, so no player state carries
                // over from an earlier game.
                NewGameDlg.this.pg.add_AI(getAI(cbox1_sel),getAI(cbox2_sel));
                NewGameDlg.this.pg.setSwitchturn(turnswitch);
                NewGameDlg.this.pg.setBeastmode(beastmode);
                NewGameDlg.this.pg.start();
                dialog.setVisible(false);
                dialog.dispose();
                dialog = null;
            }
        });

        JPanel butpn=new JPanel(new FlowLayout(FlowLayout.CENTER,5,0));
        butpn.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        butpn.add(okBut);
        butpn.add(cancelBut);

        JPanel mainPn = new JPanel();
        mainPn.setLayout(new BoxLayout(mainPn,BoxLayout.PAGE_AXIS));
        mainPn.add(para,new Float(0.5f));
        mainPn.add(chbox_beast,new Float(0.5f));
        mainPn.add(chbox_ts, new Float(0.5f));
        mainPn.add(butpn,new Float(1f));
        mainPn.setOpaque(true);

        dialog = new JDialog(pf,"Start new game",true);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.setContentPane(mainPn);
        dialog.setLocationRelativeTo(pf);
        dialog.pack();
        // This call blocks until one of the buttons or the close control disposes the dialog.
        dialog.setVisible(true);
    }

    /**
     * A new instance holds no widgets or playground until createGUI is called.
     */
    public NewGameDlg()
    {
        chbox_beast=null;
        chbox_ts=null;
    }
}

/*
 * Modal dialog for setting up and starting a game: two player types, grid width and height, three
 * rule checkboxes and a theme. The static fields keep the last confirmed choices, so each new
 * dialog opens with them preselected. On Start game it builds the chosen theme, checks the grid
 * fits it, then reinitialises the shared Playground, installs the players and rules, hands the
 * theme to the playground's component and starts the game.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class NewGameDlg
{
	/**
	 * Combo indices and flags from the last Start game press; Cancel leaves them unchanged.
	 */
	private static int cbox1_sel=0;
	private static int cbox2_sel=0;
	private static int cboxtheme_sel=0;
	private static boolean beastmode=false;
	private static boolean keepcouples=false;
	private static boolean turnswitch=false;
	/**
	 * Size combo indices: 0 means the theme's default, and any other index i means a dimension of
	 * i+1.
	 */
	private static int m_x=0;
	private static int m_y=0;
	/**
	 * Loaded once when the class is initialised and shared by every dialog instance.
	 */
	private static ThemeList m_themelist = new ThemeList("themes.xml");
	
	private JFrame parentframe;
	private JDialog dialog=null;
	private JComboBox cbox1=null;
	private JComboBox cbox2=null;
	private JCheckBox chbox_beast;
	private JCheckBox chbox_ts;
	private JCheckBox chbox_couples;
	private JComboBox cboxtheme;
	private JComboBox cbox_x;
	private JComboBox cbox_y;
	private Playground pg=null;
	
	public NewGameDlg()
	{
		chbox_beast=null;
		chbox_ts=null;
		cboxtheme=null;
	}
	
	/**
	 * Maps a player combo index to a new player bound to pg; the branches follow the item order in
	 * createCombo, and any other index yields a random player. Relies on the pg field, which
	 * createGUI sets first.
	 */
	private AI getAI(int id)
	{
		AI cc;
		if(id==0)
			cc=new AI_human(pg);
		else if(id==1)
			cc=new AI_random(pg);
		else if(id==2)
			cc=new AI_lhd(pg,0);
		else if(id==3)
			cc=new AI_lhd(pg,1);
		else if(id==4)
			cc=new AI_forgetting(pg);
		else if(id==5)
			cc=new AI_normal(pg);
		else if(id==6)
			cc=new AI_enhanced(pg);
		else if(id==7)
			cc=new AI_snc(pg);
		else
			cc=new AI_random(pg);

		return cc;
	}
	
	/**
	 * Index 0 is Default and indices 1 to 13 hold the sizes 2 to 14, which is why the start
	 * handler turns index i into i+1.
	 */
	private JComboBox createComboXY()
	{
		
		JComboBox cbox = new JComboBox();
		cbox.addItem("Default");
		for(int i=2;i<15;i++)
		{
			cbox.addItem(i);
		}
		return cbox;
	}

	private JComboBox createCombo()
	{
		JComboBox cbox = new JComboBox();
		cbox.addItem("Human");
		cbox.addItem("AI - random");
		cbox.addItem("AI - more cursed");
		cbox.addItem("AI - less cursed");
		cbox.addItem("AI - forgetting");
		cbox.addItem("AI - normal");
		cbox.addItem("AI - enhanced");
		cbox.addItem("AI - still not cheating :-)");

		cbox.setLightWeightPopupEnabled(true);
		cbox.setEnabled(true);
		return cbox;
	}
	
	public void createGUI(JFrame frparent,Playground pg)
	{
		this.pg=pg;
		parentframe=frparent;
		
		cbox1=createCombo();
		cbox1.setToolTipText("First player");
		// The stored indices are valid here because they were read from combos built with these
		// same item lists.
		cbox1.setSelectedIndex(cbox1_sel);
		cbox2=createCombo();
		cbox2.setToolTipText("Second player");
		cbox2.setSelectedIndex(cbox2_sel);
		
		JPanel panel0;
		JLabel label = new JLabel();
		label.setText("VS");

		panel0 = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
		panel0.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel0.add(cbox1);
		panel0.add(label);
		panel0.add(cbox2);
		
		JPanel panel1;
		cbox_x=createComboXY();
		cbox_x.setToolTipText("Width of playground");
		cbox_x.setSelectedIndex(m_x);
		cbox_y=createComboXY();
		cbox_y.setToolTipText("Height of playground");
		cbox_y.setSelectedIndex(m_y);
		JLabel label1 = new JLabel();
		label1.setText("Size:");
		JLabel label2 = new JLabel();
		label2.setText(" x ");

		panel1 = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
		panel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel1.add(label1);
		panel1.add(cbox_x);
		panel1.add(label2);
		panel1.add(cbox_y);
		
		// checkbox beast mode
		chbox_beast=new JCheckBox("Beast mode.",beastmode);
		chbox_beast.setToolTipText("Randomly mixes cards during game.");
		//checkbox turn switch
		chbox_ts=new JCheckBox("Turn switch.",turnswitch);
		chbox_ts.setToolTipText("Switches revealed cards.");
		//cebox KeepCouples
		chbox_couples=new JCheckBox("Keep couples.",keepcouples);
		chbox_couples.setToolTipText("When two same cards are revealed, thay stay revealed.");
		
		//cebox theme
		cboxtheme=new JComboBox();
		for(int i=0;i<m_themelist.size();i++)
			cboxtheme.addItem(m_themelist.get(i));
		cboxtheme.setLightWeightPopupEnabled(true);
		cboxtheme.setEnabled(true);
		cboxtheme.setToolTipText("Theme for game");
		cboxtheme.setSelectedIndex(cboxtheme_sel);
		
		//2 buttons
		JButton button1;
		JButton button2;
		button1 = new JButton("Cancel");
		button1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dialog.setVisible(false);
				dialog.dispose();
				dialog=null;
			}
		});
		button2 = new JButton("Start game");
		button2.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The choices are saved before the size check, so they carry over to the next
				// dialog even if this start is rejected.
				beastmode = chbox_beast.isSelected();
				turnswitch = chbox_ts.isSelected();
				keepcouples = chbox_couples.isSelected();
				cbox1_sel = cbox1.getSelectedIndex();
				cbox2_sel = cbox2.getSelectedIndex();
				cboxtheme_sel = cboxtheme.getSelectedIndex();
				
				//Create theme
				PGTheme theme = new PGTheme(m_themelist.get(cboxtheme_sel));
				theme.mixImages();
				
				//Parse combox value for game size
				int x=0,y=0;
				m_x=cbox_x.getSelectedIndex();
				// Example: index 0 takes the theme's default width, while index 4 gives 1+4 = 5
				// columns.
				if(m_x==0) x=theme.getX(); else x=1+m_x;
				m_y=cbox_y.getSelectedIndex();
				if(m_y==0) y=theme.getY(); else y=1+m_y;
				
				// A grid with more cells than the theme supports, such as 14 x 14 = 196, shows a
				// message and returns, leaving the dialog open so the size can be changed.
				if(x*y>theme.maxSize())
				{
					JOptionPane.showMessageDialog(parentframe,"Size too lagre. Max is "+theme.maxSize()+" for this theme.");
					return;
				}
				
				// Order: reinitialise the grid, install the players, set the rules and theme, and
				// start only after all of them are in place.
				pg.init(x,y);
				pg.add_AI(getAI(cbox1_sel),getAI(cbox2_sel));
				pg.setSwitchturn(turnswitch);
				pg.setBeastmode(beastmode);
				pg.setKeepCouples(keepcouples);
				pg.getPGC().setTheme(theme);
				pg.start();
				// The dialog closes only after a successful start.
				dialog.setVisible(false);
				dialog.dispose();
				dialog=null;
			}
		});
		JPanel panel2;
		panel2 = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
		panel2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel2.add(button2);
		panel2.add(button1);
		
		BoxLayout layout;
		JPanel container;
		container=new JPanel();
		layout = new BoxLayout(container, BoxLayout.PAGE_AXIS);
		container.setLayout(layout);
		
		//adds stuff
		container.add(panel0,new Float(.5));
		container.add(panel1,new Float(.5));
		container.add(chbox_beast,new Float(.5));
		container.add(chbox_ts,new Float(.5));
		container.add(chbox_couples,new Float(.5));
		container.add(cboxtheme,new Float(.5));
		container.add(panel2,new Float(1));
		
		container.setOpaque(true);
		
		// Modal, so setVisible(true) below blocks until Cancel, Start game or the window's close
		// button ends the dialog.
		dialog = new JDialog(frparent,"Start new game",true);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setContentPane(container);
		dialog.setLocationRelativeTo(frparent);
		dialog.pack();
		dialog.setVisible(true);
	}
}

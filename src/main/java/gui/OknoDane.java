/*
 * Builds and shows a dialog for editing the test settings held by the Gui manager, with each field
 * prefilled from the manager's current values. Each text field is checked when it loses focus. A
 * non-numeric or out-of-range entry brings up an error message, is reset to the manager's value
 * and takes the focus back. Confirming writes every value to the manager, hides the dialog, has
 * the manager insert the SDH or PCM data tab and reactivates the main window; cancelling or
 * closing only hides it and reactivates the main window. The czy_sdh flag decides which
 * mode-specific widgets exist, and validation and submit branch on the same flag.
 */
package gui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import podstawy.Bajt;

public class OknoDane implements ActionListener, FocusListener , WindowListener {

/**
 * These bounds feed both the checks and the error texts in focusLost, so the messages follow any
 * change to them.
 */
private static int MAX_liczba_stanow_przedalarmowych = 6;
private static int MAX_liczba_stanow_potwierdzenia = 6;
private static int MIN_liczba_stanow_potwierdzenia = 2;
private static int MAX_liczba_bajtow_synchronizacyjnych = 6;

private Gui zarzadca;

private JDialog okno;

private JTextField pole_ramek_testowych;
private JTextField pole_stanow_potwierdzenia;
private JTextField pole_stanow_przedalarmowych;
private JTextField pole_ber;
private JTextField pole_bajtow_synchronizacyjnych;

private ButtonGroup grupa_start;
private ButtonGroup grupa_losowosc_danych;
private ButtonGroup grupa_wzoru_symulowanego;

/**
 * Mode-specific widgets exist only in their mode: pole_bajtow_synchronizacyjnych only for SDH and
 * grupa_wzoru_symulowanego only for PCM. Every use of them is guarded by this flag.
 */
private boolean czy_sdh;

public OknoDane( Gui z , boolean jakie)
{
	zarzadca = z;
	czy_sdh = jakie;
	// init needs the mode already stored, because it decides which rows to build.
	init();
}

private void init()
{

okno = new JDialog( zarzadca.zwroc_glowne_okno() , "Edytuj dane");
// Eight rows fit both modes: four number fields, start state, data kind, the buttons, and either
// the sync-byte field (SDH) or the pattern choice (PCM).
okno.setLayout( new GridLayout( 8 , 2));

JLabel text = new JLabel( "Liczba testowych ramek:" , SwingConstants.RIGHT);
okno.add( text);
pole_ramek_testowych = new JTextField( new Integer( zarzadca.jaka_liczba_ramek_testowych()).toString());
// The component name is the key focusLost uses to find which field lost focus and which check to
// run.
pole_ramek_testowych.setName( "ramki_testowe");
pole_ramek_testowych.addFocusListener( this);
okno.add( pole_ramek_testowych);

text = new JLabel( "BER:" , SwingConstants.RIGHT);
okno.add( text);
pole_ber = new JTextField( new Double( zarzadca.jaki_ber()).toString());
pole_ber.setName( "ber");
pole_ber.addFocusListener( this);
okno.add( pole_ber);

text = new JLabel( "Liczba stanów przedalarmowych:" , SwingConstants.RIGHT);
okno.add( text);
pole_stanow_przedalarmowych = new JTextField( new Integer( zarzadca.jaka_liczba_stanow_przedalarmowych()).toString());
pole_stanow_przedalarmowych.setName( "stany_przedalarmowe");
pole_stanow_przedalarmowych.addFocusListener( this);
okno.add( pole_stanow_przedalarmowych);

text = new JLabel( "Liczba stanów potwierdzenia:" , SwingConstants.RIGHT);
okno.add( text);
pole_stanow_potwierdzenia = new JTextField( new Integer( zarzadca.jaka_liczba_stanow_potwierdzenia()).toString());
pole_stanow_potwierdzenia.setName( "stany_potwierdzenia");
pole_stanow_potwierdzenia.addFocusListener( this);
okno.add( pole_stanow_potwierdzenia);

if ( czy_sdh == true) 
{
	text = new JLabel( "Liczba bajtów synchronizacyjnych:" , SwingConstants.RIGHT);
	okno.add( text);
	pole_bajtow_synchronizacyjnych = new JTextField( new Integer( zarzadca.jaka_liczba_bajtow_synchronizacyjnych()).toString());
	pole_bajtow_synchronizacyjnych.setName( "bajty_synchronizacyjne");
	pole_bajtow_synchronizacyjnych.addFocusListener( this);
	okno.add( pole_bajtow_synchronizacyjnych);
}

text = new JLabel( "Start od stanu:" , SwingConstants.RIGHT);
okno.add( text);
JPanel poleRadio = new JPanel( new GridLayout( 2 , 1));
grupa_start = new ButtonGroup();
JRadioButton radio = new JRadioButton( "Synchronizacji");
// Exactly one button of each pair ends up selected, because the two conditions test the same
// boolean for true and for false. That gives getSelection in the pobierz methods a selection to
// read.
if ( zarzadca.jaki_start() == true) radio.setSelected( true);
// The action command, not the label, carries the choice: the pobierz methods compare it with
// "tak".
radio.setActionCommand( "tak");
grupa_start.add( radio);
poleRadio.add( radio);
radio = new JRadioButton( "Poszukiwania");
if ( zarzadca.jaki_start() == false) radio.setSelected( true);
radio.setActionCommand( "nie");
grupa_start.add( radio);
poleRadio.add( radio);
okno.add( poleRadio);

text = new JLabel( "Dane użytkownika:" , SwingConstants.RIGHT);
okno.add( text);
poleRadio = new JPanel( new GridLayout( 2 , 1));
grupa_losowosc_danych = new ButtonGroup();
radio = new JRadioButton( "losowe");
if ( zarzadca.jakie_dane_uzytkownika() == true) radio.setSelected( true);
radio.setActionCommand( "tak");
grupa_losowosc_danych.add( radio);
poleRadio.add( radio);
radio = new JRadioButton( "nielosowe");
if ( zarzadca.jakie_dane_uzytkownika() == false) radio.setSelected( true);
radio.setActionCommand( "nie");
grupa_losowosc_danych.add( radio);
poleRadio.add( radio);
okno.add( poleRadio);

if ( czy_sdh == false) 
{
	text = new JLabel( "Wzór symulowany:" , SwingConstants.RIGHT);
	okno.add( text);
	poleRadio = new JPanel( new GridLayout( 2 , 1));
	grupa_wzoru_symulowanego = new ButtonGroup(); 
	radio = new JRadioButton( "tak");
	if ( zarzadca.czy_wzor_jest_symulowany() == true) radio.setSelected(true);
	radio.setActionCommand( "tak");
	grupa_wzoru_symulowanego.add( radio);
	poleRadio.add( radio);
	radio = new JRadioButton( "nie");
	if ( zarzadca.czy_wzor_jest_symulowany() == false) radio.setSelected( true);
	radio.setActionCommand( "nie");
	grupa_wzoru_symulowanego.add( radio);
	poleRadio.add( radio);
	okno.add( poleRadio);
}


JButton przycisk = new JButton( "Rezygnuj");
przycisk.setActionCommand( "DaneCancel");
przycisk.addActionListener( this);
okno.add( przycisk);

przycisk = new JButton( "Zatwierdź");
przycisk.setActionCommand( "DaneOK");
przycisk.addActionListener( this);
okno.add( przycisk);

okno.addWindowListener( this);

okno.setSize( 400 , 250);
okno.setResizable( true);
okno.setVisible( true);
}

/**
 * Hides the dialog without calling any setter on the manager, so its settings stay as they were.
 */
private void zamykanie_bez_zapisu()
{
okno.setVisible( false);
zarzadca.aktywuj_okno_glowne();
}

/**
 * Accepts any whole number of zero or more; the Integer parse runs only after Bajt.CzyJestInt
 * returns true.
 */
private boolean sprawdz_pole_ramek_testowych()
{
String tekst =  pole_ramek_testowych.getText();
if( Bajt.CzyJestInt( tekst) == true)
{
	int liczba = new Integer( tekst).intValue();
	if ( liczba >= 0) return true;
}
return false;
}

private boolean sprawdz_pole_stanow_potwierdzenia()
{
String tekst = pole_stanow_potwierdzenia.getText();
if ( Bajt.CzyJestInt( tekst) == true) 
{
	int liczba = new Integer( tekst).intValue();
	// SDH allows zero confirmation states, while PCM needs at least MIN. For example, "1" passes
	// in SDH (0..6) and fails in PCM (2..6), and "7" fails in both.
	if ( czy_sdh == true)
	{
		if ( liczba >= 0 && liczba <= MAX_liczba_stanow_potwierdzenia) return true;
	}
	else if ( liczba >= MIN_liczba_stanow_potwierdzenia && liczba <= MAX_liczba_stanow_potwierdzenia) return true;
}
return false;
}

private boolean sprawdz_pole_stanow_przedalarmowych()
{
String tekst = pole_stanow_przedalarmowych.getText();
if ( Bajt.CzyJestInt( tekst) == true)
{
int liczba = new Integer( tekst).intValue();
// Inclusive range, so 0 through 6 pass.
if ( liczba >= 0 && liczba <= MAX_liczba_stanow_przedalarmowych) return true;
}
return false;
}

private boolean sprawdz_pole_ber()
{
String tekst = pole_ber.getText();
if ( Bajt.CzyJestDouble( tekst) == true)
{
	double liczba = new Double( tekst).doubleValue();
	// Both ends are inclusive: "0" and "1.0" pass, while "1.5" and "-0.1" fail.
	if ( liczba >= 0.0d && liczba <= 1.0d) return true;
}
return false;
}

private boolean sprawdz_pole_bajty_synchronizacyjne()
{
String tekst = pole_bajtow_synchronizacyjnych.getText();
if ( Bajt.CzyJestShort( tekst) == true)
{
	short liczba = new Short( tekst).shortValue();
	// Unlike the other counts, zero is rejected here: the range is 1..6.
	if ( liczba > 0 && liczba <= MAX_liczba_bajtow_synchronizacyjnych) return true;
}
return false;
}

/**
 * Maps the selected start button to a boolean; true means starting from the Synchronizacji state.
 */
private boolean pobierz_czy_start_od_synchronizacji()
{
if ( "tak".equals( grupa_start.getSelection().getActionCommand() ) )
{
	return true;
} else return false;
}

private boolean pobierz_czy_dane_losowe()
{
if ( "tak".equals( grupa_losowosc_danych.getSelection().getActionCommand() ) )
{
	return true;
} else return false;
}

/**
 * Called only in PCM mode, where init created grupa_wzoru_symulowanego.
 */
private boolean pobierz_czy_wzor_symulowany()
{
if ( "tak".equals( grupa_wzoru_symulowanego.getSelection().getActionCommand()) )
{
	return true;
} else return false;
}

public void actionPerformed( ActionEvent evt) {

	if ( "DaneCancel".equals( evt.getActionCommand() ) ) 
	{
		zamykanie_bez_zapisu();
	}
	
	if ( "DaneOK".equals( evt.getActionCommand() ) ) 
	{
		// Each value reaches the manager through its own setter. The sync-byte count is sent only
		// in SDH mode and the pattern choice only in PCM mode, matching the widgets init built.
		zarzadca.zmien_liczbe_ramek_testowych( Integer.parseInt( pole_ramek_testowych.getText()));
		
		zarzadca.zmien_liczbe_stanow_potwierdzenia( Integer.parseInt( pole_stanow_potwierdzenia.getText()));
		zarzadca.zmien_liczbe_stanow_przedalarmowych( Integer.parseInt( pole_stanow_przedalarmowych.getText()));
		zarzadca.zmien_ber( Double.parseDouble( pole_ber.getText()));
		if ( czy_sdh == true) zarzadca.zmien_liczbe_bajtow_synchronizacyjnych( Short.parseShort( pole_bajtow_synchronizacyjnych.getText()));
		
		if ( pobierz_czy_start_od_synchronizacji() == true) 
		{
		zarzadca.zacznij_od_stanu_synchronizacji();
		} else zarzadca.zacznij_od_stanu_poszukiwania();
		
		if ( pobierz_czy_dane_losowe() == true) 
		{
			zarzadca.ustaw_dane_uzytkownika_na_losowe();
		} else zarzadca.ustaw_dane_uzytkownika_na_nielosowe();
		
		if ( czy_sdh == false) 
		{
			if ( pobierz_czy_wzor_symulowany() == true)
			{
				zarzadca.ustaw_aby_byl_wzor_symulowany();
			} else zarzadca.ustaw_aby_nie_bylo_wzoru_symulowanego();
		}
		
		// After hiding, the manager inserts the data tab for the current mode, and then the main
		// window is reactivated as on cancel.
		okno.setVisible( false);
		if ( czy_sdh == true) 
		{
			zarzadca.wstaw_zakladke_z_danymiSDH();
		} else zarzadca.wstaw_zakladke_z_danymiPCM();
		zarzadca.aktywuj_okno_glowne();
	}
}

/**
 * Runs for every field that registered this listener, and the name set in init selects the
 * matching check. A failed check shows the allowed range and restores the manager's current value,
 * not the last typed one. grabFocus then keeps the user on that field.
 */
public void focusLost( FocusEvent evt) {
	
	if ( "ramki_testowe".equals( evt.getComponent().getName() ))
	{
		if ( sprawdz_pole_ramek_testowych() == false)
		{
			String komunikat = "Pole ramek testowych może zawierać tylko liczbę";
			JOptionPane.showMessageDialog( okno , komunikat , "Błąd danych", JOptionPane.ERROR_MESSAGE);
			pole_ramek_testowych.setText( new Integer( zarzadca.jaka_liczba_ramek_testowych()).toString());
			pole_ramek_testowych.grabFocus();
		}
	}
	
	if ( "stany_potwierdzenia".equals( evt.getComponent().getName() ))
	{
		if ( sprawdz_pole_stanow_potwierdzenia() == false) 
		{
			String komunikat = "Pole stanów potwierdzenia może zawierać\ntylko liczbę w zakresie ";
			// The message range follows the mode: "<0, 6>." for SDH and "<2, 6>." for PCM with the
			// current constants.
			if ( czy_sdh == true) {
				komunikat += "<0, " + MAX_liczba_stanow_potwierdzenia + ">.";
			} else komunikat += "<" + MIN_liczba_stanow_potwierdzenia + ", " + MAX_liczba_stanow_potwierdzenia + ">.";
			JOptionPane.showMessageDialog( okno , komunikat , "Błąd danych" , JOptionPane.ERROR_MESSAGE);
			pole_stanow_potwierdzenia.setText( new Integer( zarzadca.jaka_liczba_stanow_potwierdzenia()).toString());
			pole_stanow_potwierdzenia.grabFocus();
		}
	}
	
	if ( "stany_przedalarmowe".equals( evt.getComponent().getName()))
	{
		if ( sprawdz_pole_stanow_przedalarmowych() == false)
		{
			String komunikat = "Pole stanów przedalarmowych może zawierać\ntylko liczbę w zakresie <0, " + MAX_liczba_stanow_przedalarmowych + ">.";
			JOptionPane.showMessageDialog( okno , komunikat , "Błąd danych" , JOptionPane.ERROR_MESSAGE);
			pole_stanow_przedalarmowych.setText( new Integer( zarzadca.jaka_liczba_stanow_przedalarmowych()).toString());
			pole_stanow_przedalarmowych.grabFocus();
		}
	}
	
	if ( "ber".equals( evt.getComponent().getName()))
	{
		if ( sprawdz_pole_ber() == false)
		{
			String komunikat = "Pole BER może zawierać tylko liczbę w zakresie <0, 1>.";
			JOptionPane.showMessageDialog( okno , komunikat , "Błąd danych" , JOptionPane.ERROR_MESSAGE);
			pole_ber.setText( new Double( zarzadca.jaki_ber()).toString());
			pole_ber.grabFocus();
		}
	}
	
	if ( "bajty_synchronizacyjne".equals( evt.getComponent().getName()))
	{
		if ( sprawdz_pole_bajty_synchronizacyjne() == false)
		{
			String komunikat = "Pole bajtów synchronizacyjnych może zawierać\ntylko liczbę w zakresie <1, " + MAX_liczba_bajtow_synchronizacyjnych + ">.";
			JOptionPane.showMessageDialog( okno , komunikat , "Błąd danych" , JOptionPane.ERROR_MESSAGE);
			pole_bajtow_synchronizacyjnych.setText( new Short( zarzadca.jaka_liczba_bajtow_synchronizacyjnych()).toString());
			pole_bajtow_synchronizacyjnych.grabFocus();
		}
	}
}

/**
 * Changes only the flag: widgets built by init stay as they are, while the validation and submit
 * code read the new value.
 */
public void okno_dla_sdh() {
	czy_sdh = true;
}

public void okno_dla_pcm() {
	czy_sdh = false;
}

public void focusGained(FocusEvent arg0) { }

/**
 * Closing the window discards the edits, the same as Rezygnuj.
 */
public void windowClosing(WindowEvent arg0) {
	zamykanie_bez_zapisu();
}

public void windowOpened(WindowEvent arg0) { }

public void windowClosed(WindowEvent arg0) { }

public void windowIconified(WindowEvent arg0) { }

public void windowDeiconified(WindowEvent arg0) { }

public void windowActivated(WindowEvent arg0) { }

public void windowDeactivated(WindowEvent arg0) { }
}

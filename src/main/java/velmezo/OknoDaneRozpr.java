/*
 * Shows a dialog for editing the synchronisation simulation's settings, fills every field from the
 * current values in the Gui object, and writes them back to it only when the user confirms. Each
 * text field is checked when it loses focus. An invalid entry brings up an error box, restores the
 * value still held by the Gui object and takes focus back. On confirm, all fields are parsed and
 * passed to the Gui setters, then the dialog hides and the main window is told to add its data tab
 * and become active again. Cancel and closing the window only hide the dialog.
 */
package velmezo;

import gui.Gui;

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

import podstawy.Bajt;

/**
 * One instance serves as the action listener for both buttons, the focus listener for every text
 * field, and the window listener for the dialog.
 */
public class OknoDaneRozpr implements ActionListener, FocusListener, WindowListener{
	/**
	 * Upper bound for the frame length. It is used both in the check and in the error message, so
	 * valid lengths are 1 to 500.
	 */
	private static int MAX_dlugosc_ramki= 500;
	/**
	 * Shared upper bound for both buffer lengths. The threshold is not limited by this value but
	 * by the synchronisation buffer field.
	 */
	private static int MAX_dlugosc_bufora= 200;
	private Gui zarzadca;

	private JDialog okno;
	private JTextField pole_ramek_testowych;
	/**
	 * Each field is given a name with setName, and focusLost matches on that name to choose which
	 * check to run.
	 */
	private JTextField pole_dlugosci_ramki, pole_bufora_poszukiwania, pole_bufora_synchronizacji, pole_progu_synchronizacji;
	private JTextField pole_ber;
	/**
	 * Each radio button carries the action command "tak" or "nie", and the pobierz_ methods read
	 * it back from the selected button.
	 */
	private ButtonGroup grupa_start;
	private ButtonGroup grupa_losowosc_danych;
	/**
	 * Konstruktor tworzacy okno i wpisujacy w pola aktualne wartosci parametrow. 
	 * @param z zarzadca aplikacji
	 */
	public OknoDaneRozpr(Gui z) {
		zarzadca=z;
		// init also shows the dialog, so creating this object is enough to display it.
		init(); 
	}
	/**
	 * Metoda tworzaca, ustawiajaca i ukazujaca okno dialogowe do zmiany i wpisywania danych
	 * zwiazanych z parametrami synchronizacji.
	 *
	 */
	private void init() {
		okno=new JDialog(zarzadca.zwroc_glowne_okno(), "Edytuj dane");
		// Four rows: BER and frame length, then the buffer/threshold table, then test frames and
		// start state, then data randomness and the buttons.
		okno.setLayout(new GridLayout(4,1) );
		
		JPanel panelglowny=new JPanel(new GridLayout(2,1));
		JPanel panel=new JPanel(new GridLayout(1,2));
		JLabel text=new JLabel("BER:",JLabel.RIGHT);
		panel.add(text);
		// The prefilled values come from the Gui object. The same getters later restore a field
		// after invalid input.
		pole_ber= new JTextField(new Double (zarzadca.jaki_ber()).toString());
		pole_ber.setName("ber");
		pole_ber.addFocusListener(this);
		panel.add(pole_ber);
		panelglowny.add(panel);
		
		panel=new JPanel(new GridLayout(1,2));
		text=new JLabel("Długość ramki:",JLabel.RIGHT);
		panel.add(text);
		pole_dlugosci_ramki= new JTextField(new Integer (zarzadca.jaka_dlugosc_ramki()).toString());
		pole_dlugosci_ramki.setName("dl_ramki");
		pole_dlugosci_ramki.addFocusListener(this);
		panel.add(pole_dlugosci_ramki);
		panelglowny.add(panel);
		
		okno.add(panelglowny);
		
		// The 3x3 grid fills row by row: a header row (blank, sync, search), a row of buffer
		// lengths, and a threshold row where only the sync column has a field and the search
		// column shows "max".
		panel = new JPanel(new GridLayout(3,3));
		panel.add( new JLabel(""));
		text = new JLabel("Stan Synchronizacji", JLabel.CENTER);
		panel.add(text);
		text = new JLabel("Stan Poszukiwania", JLabel.CENTER);
		panel.add(text);
		text=new JLabel("Długość bufora:", JLabel.RIGHT);
		panel.add(text);
		
		// The sync buffer is added before the search buffer so that each one sits under its own
		// column header.
		pole_bufora_synchronizacji= new JTextField(new Integer (zarzadca.jaki_bufor_synchronizacyjny()).toString());
		pole_bufora_synchronizacji.setName("dl_bufora_syn");
		pole_bufora_synchronizacji.addFocusListener(this);
		panel.add(pole_bufora_synchronizacji);
		pole_bufora_poszukiwania= new JTextField( new Integer (zarzadca.jaki_bufor_poszukiwania()).toString());
		pole_bufora_poszukiwania.setName("dl_bufora_pos");
		pole_bufora_poszukiwania.addFocusListener(this);
		panel.add(pole_bufora_poszukiwania);
		text=new JLabel("Próg:", JLabel.RIGHT);
		panel.add(text);
		pole_progu_synchronizacji= new JTextField(new Integer (zarzadca.jaki_prog_synchronizacji()).toString());
		pole_progu_synchronizacji.setName("prog_syn");
		pole_progu_synchronizacji.addFocusListener(this);
		panel.add(pole_progu_synchronizacji);
		text = new JLabel("max", JLabel.CENTER);
		panel.add(text);
		
		okno.add(panel);

		panelglowny=new JPanel(new GridLayout(2,1));
		panel=new JPanel(new GridLayout(1,2));
		
		text=new JLabel("Liczba testowych ramek:",JLabel.RIGHT);
		panel.add(text);
		pole_ramek_testowych= new JTextField(new Integer (zarzadca.jaka_liczba_ramek_testowych()).toString());
		pole_ramek_testowych.setName("ramki_testowe");
		pole_ramek_testowych.addFocusListener(this);
		panel.add(pole_ramek_testowych);
		panelglowny.add(panel);

		panel=new JPanel(new GridLayout(1,2));
		text=new JLabel("Start Start od stanu:",JLabel.RIGHT);
		panel.add(text);
		JPanel poleRadio=new JPanel(new GridLayout(2,1));
		grupa_start = new ButtonGroup();
		JRadioButton radio = new JRadioButton("Synchronizacji");
		// The two conditions are complementary, so exactly one start button is selected and
		// grupa_start.getSelection() has a selection.
		if (zarzadca.jaki_start()) radio.setSelected(true);
		radio.setActionCommand("tak");
		grupa_start.add(radio);
		poleRadio.add(radio);
		radio= new JRadioButton("Poszukiwania");
		if (!zarzadca.jaki_start()) radio.setSelected(true);
		radio.setActionCommand("nie");
		grupa_start.add(radio);
		poleRadio.add(radio);
		panel.add(poleRadio);
		panelglowny.add(panel);
		
		okno.add(panelglowny);

		panelglowny=new JPanel(new GridLayout(2,1));
		panel=new JPanel(new GridLayout(1,2));
		text=new JLabel("Dane użytkownika:",JLabel.RIGHT);
		panel.add(text);
		poleRadio=new JPanel(new GridLayout(2,1));
		grupa_losowosc_danych=new ButtonGroup();
		radio = new JRadioButton("losowe");
		// As with the start group, exactly one of the two buttons is preselected, according to
		// jakie_dane_uzytkownika.
		if (zarzadca.jakie_dane_uzytkownika()) radio.setSelected(true);
		radio.setActionCommand("tak");
		grupa_losowosc_danych.add(radio);
		poleRadio.add(radio);
		radio= new JRadioButton("nielosowe");
		if (!zarzadca.jakie_dane_uzytkownika()) radio.setSelected(true);
		radio.setActionCommand("nie");
		grupa_losowosc_danych.add(radio);
		poleRadio.add(radio);
		panel.add(poleRadio);
		panelglowny.add(panel);
		
		panel=new JPanel(new GridLayout(1,2));
		JButton przycisk=new JButton("Rezygnuj");
		przycisk.setActionCommand("DaneCancel");
		przycisk.addActionListener(this);
		panel.add(przycisk);
		
		przycisk=new JButton("Zatwierdź");
		przycisk.setActionCommand("DaneOK");
		przycisk.addActionListener(this);
		panel.add(przycisk);
		
		panelglowny.add(panel);
		okno.add(panelglowny);

		okno.addWindowListener(this);
		okno.setSize(400, 250);
		okno.setResizable(true);
		// The dialog is made visible only after all components are added and the size is set.
		okno.setVisible(true);

	}
	/**
	 * Metoda zamyka okno dialogowe i umozliwia ponowny dostep do okna glownego.
	 *
	 */
	private void zamykanie_bez_zapisu() {
		// The dialog is only hidden, not disposed, and no Gui setter is called, so the stored
		// settings stay as they were.
		okno.setVisible(false);
		zarzadca.aktywuj_okno_glowne();
	}
	/**
	 * Sprawdza czy wpisana w polu tekstowym wartosc jest dolusczalna
	 * @return prawda lub falsz
	 */	
	private boolean sprawdz_pole_dlugosci_ramki() {
        String tekst= pole_dlugosci_ramki.getText();
		// The text is converted only when Bajt.CzyJestInt accepts it. Otherwise the result is
		// false, as it is for out-of-range numbers such as 0 or 501.
		if (Bajt.CzyJestInt(tekst)) {
			int liczba= new Integer(tekst).intValue();
			if (liczba >=1 && liczba<=MAX_dlugosc_ramki) return true;
		}
		return false;
	}
	/**
	 * Sprawdza czy wpisana w polu tekstowym wartosc jest dolusczalna
	 * @return prawda lub falsz
	 */
	private boolean sprawdz_pole_bufora_synchronizacji() {
        String tekst= pole_bufora_synchronizacji.getText();
		if (Bajt.CzyJestInt(tekst)) {
			int liczba= new Integer(tekst).intValue();
			if (liczba >=1 && liczba<=MAX_dlugosc_bufora) return true;
		}
		return false;
	}
	/**
	 * Sprawdza czy wpisana w polu tekstowym wartosc jest dolusczalna
	 * @return prawda lub falsz
	 */
	private boolean sprawdz_pole_bufora_poszukiwania() {
        String tekst= pole_bufora_poszukiwania.getText();
		if (Bajt.CzyJestInt(tekst)) {
			int liczba= new Integer(tekst).intValue();
			if (liczba >=1 && liczba<=MAX_dlugosc_bufora) return true;
		}
		return false;
	}
	/**
	 * Sprawdza czy wpisana w polu tekstowym wartosc jest dolusczalna
	 * @return prawda lub falsz
	 */
	private boolean sprawdz_pole_progu_synchronizacji() {
        // The upper limit comes from the text now in the sync buffer field, not from the Gui
        // object. With a buffer of 10, thresholds 1 to 10 pass. If that text is not an int,
        // dl_buforu stays 0 and no threshold passes.
        String tekst= pole_progu_synchronizacji.getText();
        String bufor= pole_bufora_synchronizacji.getText();
        int dl_buforu=0;
        if (Bajt.CzyJestInt(bufor)) dl_buforu=new Integer(bufor).intValue();
        
		if (Bajt.CzyJestInt(tekst)) {
			int liczba= new Integer(tekst).intValue();
			if (liczba >=1 && liczba<=dl_buforu) return true;
		}
		return false;
	}
	/**
	 * Sprawdza czy wpisana w polu tekstowym wartosc jest dolusczalna
	 * @return prawda lub falsz
	 */
	private boolean sprawdz_pole_ber() {
        String tekst= pole_ber.getText();
		// BER is a double in the inclusive range 0 to 1.
		if (Bajt.CzyJestDouble(tekst)) {
			double liczba= new Double(tekst).doubleValue();
			if (liczba >=0 && liczba<=1) return true;
		}
		return false;
	}

	/**
	 * Sprawdza czy wpisana w polu tekstowym wartosc jest dolusczalna
	 * @return prawda lub falsz
	 */
	private boolean sprawdz_pole_ramek_testowych() {
        String tekst= pole_ramek_testowych.getText();
		if (Bajt.CzyJestInt(tekst)) {
			int liczba= new Integer(tekst).intValue();
			// Any positive int passes, because no upper bound is applied.
			if (liczba >0) return true;
		}
		return false;
	}
	/**
	 * Metoda zwraca na podstawie wyboru w polu radio, czy start ma nastapic od stanu synchronizacji.
	 * @return prawda lub falsz
	 */
	private boolean pobierz_czy_start_od_synchronizacji() {
		// This returns true only when the button with the command "tak" ("Synchronizacji") is the
		// selected one.
		if ("tak".equals(grupa_start.getSelection().getActionCommand())) return true;
		return false;
	}
	/**
	 * Metoda zwraca na podstawie wyboru w polu radio, czy dane uzytkownika maja byc losowe.
	 * @return prawda lub falsz
	 */
	private boolean pobierz_czy_dane_losowe() {
		if ("tak".equals(grupa_losowosc_danych.getSelection().getActionCommand())) return true;
		return false;
	}
	/**
	 * Metoda obslugujaca zdarzenia ze strony przyciskow
	 */
	public void actionPerformed(ActionEvent evt) {
		// Both ifs are tested on each event, but a command matches at most one of them.
		if("DaneCancel".equals(evt.getActionCommand())) {
			zamykanie_bez_zapisu();
		}
		if("DaneOK".equals(evt.getActionCommand())) {
			// The texts are parsed here without being checked again and rely on the focusLost
			// checks that already ran. The order is frame length, both buffers, threshold, test
			// frame count, then BER.
			zarzadca.zmien_dlugosc_ramki(Integer.parseInt(pole_dlugosci_ramki.getText()));
			zarzadca.zmien_bufor_poszukiwania(Integer.parseInt(pole_bufora_poszukiwania.getText()));
			zarzadca.zmien_bufor_synchronizacji(Integer.parseInt(pole_bufora_synchronizacji.getText()));
			zarzadca.zmien_prog_synchronizacji(Integer.parseInt(pole_progu_synchronizacji.getText()));
			zarzadca.zmien_liczbe_ramek_testowych(Integer.parseInt(pole_ramek_testowych.getText()));
			zarzadca.zmien_ber(Double.parseDouble(pole_ber.getText()));
			if (pobierz_czy_start_od_synchronizacji()) 
				zarzadca.zacznij_od_stanu_synchronizacji();
			else 
				zarzadca.zacznij_od_stanu_poszukiwania();
			if (pobierz_czy_dane_losowe())
				zarzadca.ustaw_dane_uzytkownika_na_losowe();
			else
				zarzadca.ustaw_dane_uzytkownika_na_nielosowe();
				
			// Hiding the dialog comes first, then the Gui object adds its data tab, and only after
			// that is the main window reactivated.
			okno.setVisible(false);
			zarzadca.wstaw_zakladke_z_danymiROZPR();
			zarzadca.aktywuj_okno_glowne();
		}
	}
	public void focusGained(FocusEvent evt) {
	}
	/**
	 * Blokuje utrate focusa i wymusza wprowadzenie poprawnej wartosci do pola.
	 */	
	public void focusLost(FocusEvent evt) {
		// Every branch keys on the component's name. A failed check shows an error box, resets the
		// field to the value stored in the Gui object and calls grabFocus, which keeps the user in
		// the field.
		if ("dl_ramki".equals(evt.getComponent().getName()) && !sprawdz_pole_dlugosci_ramki()) {
			String komunikat= new StringBuffer("Pole d\u0142ugo\u015bci ramki mo\u017ce zawiera\u0107\n")
			.append("tylko liczb\u0119 w zakresie <1, ")
			.append(MAX_dlugosc_ramki)
			.append(">.")
			.toString();
			JOptionPane.showMessageDialog(okno, komunikat,"B\u0142\u0105d danych", JOptionPane.ERROR_MESSAGE);
			pole_dlugosci_ramki.setText(new Integer (zarzadca.jaka_dlugosc_ramki()).toString());
			pole_dlugosci_ramki.grabFocus();
		}
		if ("ramki_testowe".equals(evt.getComponent().getName()) && !sprawdz_pole_ramek_testowych()) {
			String komunikat= "Pole ramek testowych mo\u017ce zawiera\u0107 tylko liczb\u0119";
			JOptionPane.showMessageDialog(okno, komunikat,"B\u0142\u0105d danych", JOptionPane.ERROR_MESSAGE);
			pole_ramek_testowych.setText(new Integer (zarzadca.jaka_liczba_ramek_testowych()).toString());
			pole_ramek_testowych.grabFocus();
		}
		if ("dl_bufora_pos".equals(evt.getComponent().getName()) && !sprawdz_pole_bufora_poszukiwania()) {
			String komunikat= new StringBuffer("Pole d\u0142ugo\u015bci bufora mo\u017ce zawiera\u0107\n")
			.append("tylko liczb\u0119 w zakresie <1, ")
			.append(MAX_dlugosc_bufora)
			.append(">.")
			.toString();
			JOptionPane.showMessageDialog(okno, komunikat,"B\u0142\u0105d danych", JOptionPane.ERROR_MESSAGE);
			pole_bufora_poszukiwania.setText(new Integer (zarzadca.jaki_bufor_poszukiwania()).toString());
			pole_bufora_poszukiwania.grabFocus();
		}		
		// The sync buffer is handled separately because a valid new buffer can lower the
		// threshold's allowed maximum.
		if ("dl_bufora_syn".equals(evt.getComponent().getName())) {
		    if (!sprawdz_pole_bufora_synchronizacji() ) {
				String komunikat= new StringBuffer("Pole d\u0142ugo\u015bci bufora mo\u017ce zawiera\u0107\n")
				.append("tylko liczb\u0119 w zakresie <1, ")
				.append(MAX_dlugosc_bufora)
				.append(">.")
				.toString();
				JOptionPane.showMessageDialog(okno, komunikat,"B\u0142\u0105d danych", JOptionPane.ERROR_MESSAGE);
				pole_bufora_synchronizacji.setText(new Integer (zarzadca.jaki_bufor_synchronizacyjny()).toString());
				pole_bufora_synchronizacji.grabFocus();
		    } else {
		        // A threshold larger than the new buffer is clamped down to it. For example,
		        // changing the buffer from 10 to 4 while the threshold is 7 sets the threshold to
		        // 4. Threshold text that is not an int counts as 0 and is left unchanged.
		        String prog=pole_progu_synchronizacji.getText();
		        int dl_progu=0;
		        if (Bajt.CzyJestInt(prog)) dl_progu=new Integer(prog).intValue();
		        
		        String bufor= pole_bufora_synchronizacji.getText();
		        int dl_bufora=0;
		        if (Bajt.CzyJestInt(bufor)) dl_bufora=new Integer(bufor).intValue();

		        if (dl_progu>dl_bufora) {
					pole_progu_synchronizacji.setText(new Integer (dl_bufora).toString());
		        }
		    }
		}
		if ("prog_syn".equals(evt.getComponent().getName())) {
		    String bufor= pole_bufora_synchronizacji.getText();
		    int dl_bufora=0;
		    if (Bajt.CzyJestInt(bufor)) dl_bufora=new Integer(bufor).intValue();

		    // The message shows the current buffer text as the maximum, while the field is reset
		    // to the threshold stored in the Gui object.
		    if (!sprawdz_pole_progu_synchronizacji() ) {
				String komunikat= new StringBuffer("Pole progu mo\u017ce zawiera\u0107\n")
				.append("tylko liczb\u0119 w zakresie <1, ")
				.append(dl_bufora)
				.append(">.")
				.toString();
				JOptionPane.showMessageDialog(okno, komunikat,"B\u0142\u0105d danych", JOptionPane.ERROR_MESSAGE);
				pole_progu_synchronizacji.setText(new Integer (zarzadca.jaki_prog_synchronizacji()).toString());
				pole_progu_synchronizacji.grabFocus();
		    }
		}
		if ("ber".equals(evt.getComponent().getName()) && !sprawdz_pole_ber()) {
			String komunikat= "Pole BER mo\u017ce zawiera\u0107 tylko liczb\u0119 w " +
					"zakresie <0, 1>.";
			JOptionPane.showMessageDialog(okno, komunikat,"B\u0142\u0105d danych", JOptionPane.ERROR_MESSAGE);
			pole_ber.setText(new Double (zarzadca.jaki_ber()).toString());
			pole_ber.grabFocus();
		}
	}
 	/**
 	 * Closing the window from its frame has the same effect as the cancel button.
 	 */
 	public void windowClosing(WindowEvent evt) {		
		zamykanie_bez_zapisu();
	}
 	public void windowOpened(WindowEvent evt) {
 	}
	public void windowClosed(WindowEvent evt) {
	}
	public void windowIconified(WindowEvent evt) {		
	}
	public void windowDeiconified(WindowEvent evt) {		
	}
	public void windowActivated(WindowEvent evt) {		
	}
	public void windowDeactivated(WindowEvent evt) {
	}
}

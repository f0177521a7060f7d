/*
 * Drives the real Gui the way a user does: pick a system menu, fill the data dialog, check the
 * "Dane" tab labels, run a study, dismiss the end notice and check the result tabs. Dialogs and
 * tabs are polled every 100 ms up to 600 times, which gives the background study up to about a
 * minute. Each test builds a new Gui on the event thread and disposes its frame afterwards.
 */
package gui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// każdy system tak, jak go używa użytkownik: menu, okno danych, zakładki
public class GuiTest
{
	private Gui gui;
	
	@Before
	public void otworz() throws Exception
	{
		// The Swing window is built on the event dispatch thread and the test waits until it
		// exists.
		SwingUtilities.invokeAndWait(() -> gui = new Gui());
	}
	
	@After
	public void zamknij()
	{
		gui.zwroc_glowne_okno().dispose();
	}
	
	/**
	 * Depth-first list of every nested component, parent before children, so buttons and labels
	 * inside inner panels are found.
	 */
	private static ArrayList skladniki(Container c, ArrayList lista)
	{
		for(Component s : c.getComponents())
		{
			lista.add(s);
			if(s instanceof Container) skladniki((Container)s, lista);
		}
		return lista;
	}
	
	// czeka na widoczne okno dialogowe o tym tytule
	private static JDialog okno(String tytul) throws Exception
	{
		for(int i=0;i<600;i++)
		{
			for(Window w : Window.getWindows())
				if(w instanceof JDialog && w.isVisible() && tytul.equals(((JDialog)w).getTitle())) return (JDialog)w;
			Thread.sleep(100);
		}
		fail("brak okna " + tytul);
		// fail throws, so this return only satisfies the compiler.
		return null;
	}
	
	private static void kliknij(Container c, String tekst) throws Exception
	{
		for(Object s : skladniki(c, new ArrayList()))
			if(s instanceof AbstractButton && tekst.equals(((AbstractButton)s).getText()))
			{
				// Clicks the first button whose text matches exactly, on the event thread, and
				// waits for its handlers.
				SwingUtilities.invokeAndWait(() -> ((AbstractButton)s).doClick());
				return;
			}
		fail("brak przycisku " + tekst);
	}
	
	private void menu(String system, String pozycja) throws Exception
	{
		JMenuBar pasek=gui.zwroc_glowne_okno().getJMenuBar();
		// Clicks in every menu whose text matches; with no match nothing is clicked and the next
		// dialog wait fails.
		for(int i=0;i<pasek.getMenuCount();i++)
			if(system.equals(pasek.getMenu(i).getText()))
				kliknij(pasek.getMenu(i).getPopupMenu(), pozycja);
	}
	
	// wpisuje pola (nazwa, wartość) i wybory w okno danych systemu, potem je zatwierdza
	private void edytuj(String system, String[] pola, String... wybory) throws Exception
	{
		menu(system, "Edytuj dane");
		JDialog okno=okno("Edytuj dane");
		for(Object s : skladniki(okno.getContentPane(), new ArrayList()))
			for(int i=0;i<pola.length;i+=2)
				if(s instanceof JTextField && pola[i].equals(((JTextField)s).getName())) ((JTextField)s).setText(pola[i+1]);
		for(String wybor : wybory)
			kliknij(okno.getContentPane(), wybor);
		kliknij(okno.getContentPane(), "Zatwierdź");
	}
	
	// teksty etykiet zakładki, gdy się pojawi
	private String zakladka(String tytul) throws Exception
	{
		// Relies on the tab pane being the first content-pane component, as Gui adds it.
		JTabbedPane zakladki=(JTabbedPane)gui.zwroc_glowne_okno().getContentPane().getComponent(0);
		for(int i=0;i<600 && zakladki.indexOfTab(tytul)==-1;i++)
			Thread.sleep(100);
		int indeks=zakladki.indexOfTab(tytul);
		assertTrue("brak zakładki " + tytul, indeks != -1);
		String teksty="";
		// Label texts are joined with "|", so a check like "|3|" matches a whole label rather than
		// part of one.
		for(Object s : skladniki((Container)zakladki.getComponentAt(indeks), new ArrayList()))
			if(s instanceof JLabel) teksty+=((JLabel)s).getText() + "|";
		return teksty;
	}
	
	// uruchamia badanie i zamyka komunikat o jego końcu
	private void badanie(String system) throws Exception
	{
		menu(system, "Start badania");
		// The end of a study is announced by a "Powiadomienie" dialog that must be closed with OK.
		kliknij(okno("Powiadomienie"), "OK");
	}
	
	private static void zawiera(String teksty, String... oczekiwane)
	{
		for(String o : oczekiwane)
			assertTrue(o + " w " + teksty, teksty.contains(o));
	}
	
	@Test
	public void sdh() throws Exception
	{
		edytuj("SDH (STM-1)", new String[] { "ramki_testowe", "200", "ber", "0", "stany_przedalarmowe", "2", "bajty_synchronizacyjne", "3" },
				"Synchronizacji", "nielosowe");
		// A BER typed as "0" is shown as the double 0.0.
		zawiera(zakladka("Dane"), "200|", "|0.0|", "|2|", "|3|", "stanu Synchronizacji", "nielosowe");
		badanie("SDH (STM-1)");
		zawiera(zakladka("Statystyka"), "200.00 ramek", "Znaleziono 0 prawid");
	}
	
	@Test
	public void pcm() throws Exception
	{
		edytuj("PCM-30", new String[] { "ramki_testowe", "100", "ber", "0", "stany_przedalarmowe", "3", "stany_potwierdzenia", "2" },
				"Poszukiwania", "tak");
		zawiera(zakladka("Dane"), "100|", "stanu Poszukiwania", "|symulowany|");
		badanie("PCM-30");
		// With BER 0 from the search state the run spends 3 frames in search and confirmation
		// (POS, POTT, POTT), then holds synchronisation for the other 97 of the 100 frames.
		zawiera(zakladka("Statystyka"), "3.00 ramek", "97.00 ramek", "Znaleziono 1 prawid\u0142owych pozycji synchronizacyjnych i 0 nieprawid");
	}
	
	@Test
	public void rozproszony_wzor() throws Exception
	{
		edytuj("Rozproszony wzór synchronizacyjny", new String[] { "ramki_testowe", "100", "ber", "0", "dl_ramki", "30",
				"dl_bufora_pos", "5", "dl_bufora_syn", "5", "prog_syn", "3" }, "Poszukiwania", "nielosowe");
		zawiera(zakladka("Dane"), "|30|", "|5|", "|3|", "100|", "nielosowe");
		badanie("Rozproszony wzór synchronizacyjny");
		// Ten search frames, then 90 held in synchronisation out of 100.
		zawiera(zakladka("Statystyka"), "10.00 ramek", "90.00 ramek", "Znaleziono 1 prawid");
		zawiera(zakladka("Wyniki"), "Pzp + Pzf + Pnz = ");
		zawiera(zakladka("Warto\u015bci"), "P(gs=j):");
	}
}

/*
 * Runs a simulated frame synchronization test on a background thread and draws the receiver's
 * state on the panel. start launches run, which reads the settings from the Gui object and builds
 * an Odbiornik with the monitor attached. It then feeds the receiver the requested number of STM1
 * frames, each with its sync bytes corrupted at the chosen error rate, calling synchronizacja and
 * requesting a repaint after each one. The odbiornik field is shared with paint, which draws it
 * into an offscreen image, and completion is reported on the Swing event thread.
 */
package sdh;

import gui.Gui;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import podstawy.Monitor;

public class BadaniePanel extends JPanel implements Runnable {

	private Thread watek; 

	private Gui zarzadca;
	
	private Monitor monitor; 
	
	/**
	 * Volatile so the event thread running paint sees the receiver created by the worker thread;
	 * before run assigns it the field is null, and paint's resulting NullPointerException is
	 * caught there.
	 */
	private volatile Odbiornik odbiornik;
	
	private Image rysunek;
	
	
	
	public BadaniePanel(Gui z,Monitor m)
	{
		zarzadca = z;
		monitor = m;
		
	}
	
	public void start()
	{
        watek = new Thread(this,"BadaniePanelSDH");
		watek.start();
		
	}
	
	public void run()
	{
		zarzadca.odswiez();
		rysunek = createImage(getWidth(),getHeight());
		
		odbiornik = new Odbiornik(zarzadca.jaka_liczba_stanow_przedalarmowych(), zarzadca.jaka_liczba_stanow_potwierdzenia(), zarzadca.jaki_start());
		odbiornik.zmien_liczbe_bajtow_synchronizacyjnych(zarzadca.jaka_liczba_bajtow_synchronizacyjnych());
		odbiornik.dodaj_monitor(monitor);
		
				
		// The frame count is read from zarzadca again each time the loop condition is checked.
		for (int i = 0; i < zarzadca.jaka_liczba_ramek_testowych(); i++) 
		{
			STM1 stm1 = new STM1(zarzadca.jakie_dane_uzytkownika());
			// Each frame is built fresh from the user data, then its sync bytes are flipped
			// according to the error rate.
			stm1.przeklam_bajty_synchronizacyjne(zarzadca.jaki_ber());
			
			odbiornik.dodaj_ramke(stm1.zwroc_ramke());
			odbiornik.synchronizacja();
			// repaint only queues a request, so several frames may be processed between two actual
			// paints.
			this.repaint();
			try
            {
                Thread.sleep(0);
            } 
            catch(InterruptedException e)
            {e.printStackTrace();} 
            
			
		}
		
		
		watek = null;
		// Both the completion call and the dialog are run on the event dispatch thread, as Swing
		// requires.
		SwingUtilities.invokeLater(() -> {
			zarzadca.zakonczono_badanie();
			
			JOptionPane.showMessageDialog(
                		zarzadca.zwroc_glowne_okno(),
                		"Badanie systemu SDH zako\u0144czy\u0142o si\u0119.",
                		"Powiadomienie", JOptionPane.INFORMATION_MESSAGE);
		});
	}
	
	public void paint(Graphics g)
	{
		// A new offscreen image sized to the current panel is made on every paint, so a resize is
		// followed at once.
		rysunek = createImage(getWidth(),getHeight());
		Graphics ekran = g;
		try
		{
			g = rysunek.getGraphics();
			odbiornik.rysuj(g, getWidth(), getHeight());
			
		}
		catch(NullPointerException blad)
		{
			System.out.println("B\u0142ad rysowania panelu badania");
		}
		// Only the offscreen graphics is disposed, never the one Swing passed in; if getGraphics
		// failed, g still equals ekran and is kept.
		if(g!=ekran) g.dispose();
		ekran.drawImage(rysunek, 0, 0, null);
	}
	
}

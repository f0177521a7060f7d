/*
 * Builds a read-only statistics panel from a Monitor's figures for four measured durations:
 * searching for synchronisation, holding it, losing it and detecting its absence. Each section is
 * a blue heading, then the average, maximum and minimum in frames ("ramek"), then a row with the
 * event count and the zwroc_sigme value. Where the checks treat a value as absent, "--" is shown
 * instead. All labels are built once in init from the constructor, so the panel shows the
 * monitor's state at that moment, and a fresh StatPanel is needed to show later figures. A final
 * green line reports the counts of correct and false synchronisation positions.
 */
package gui;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import podstawy.Bajt;
import podstawy.Monitor;

public class StatPanel extends JPanel
{
	private static final long serialVersionUID = -8427727732355308047L;

	/**
	 * Source of every figure on the panel; it is read only while init runs.
	 */
	private Monitor monitor;
		
	/**
	 * The monitor has to be stored before init is called, because init reads it for every value
	 * label.
	 */
	public StatPanel(Monitor m)
	{
		monitor=m;		
		init();
	}
	
	private void init()
	{
		// 22 rows come from four sections of five rows each (heading, average, maximum, minimum,
		// count row), which make 20, plus the blank spacer and the closing summary line.
		this.setLayout(new GridLayout(22, 1));
		
		JLabel text=new JLabel("Czas poszukiwania synchrozniacji:", JLabel.CENTER);
		text.setForeground(Color.BLUE);
		this.add(text);
		// Each value row is its own two-column sub-panel, with a right-aligned caption on the left
		// and a centred value on the right.
		JPanel panel=new JPanel(new GridLayout(1, 2));
		text=new JLabel("\u015aredni:", JLabel.RIGHT);
		panel.add(text);
		float liczbaFloat=monitor.policzAVGczasuPoszukiwania(); 
		// An average at or below zero shows "--", so a zero average is never printed as a number.
		if(liczbaFloat<=0)
			text=new JLabel("--", JLabel.CENTER);
		else
			text=new JLabel(new StringBuffer(Bajt.pokazWprzystepnejFormie(liczbaFloat)).append(" ramek").toString(), JLabel.CENTER);
		panel.add(text);
		this.add(panel);
		panel=new JPanel(new GridLayout(1, 2));
		text=new JLabel("Maksymalny:", JLabel.RIGHT);
		panel.add(text);
		int liczbaInt=monitor.policzMAXczasuPoszukiwania();
		// In this section the maximum and minimum fall back to "--" only when negative, so a value
		// of 0 prints as "0 ramek"; the later three sections also treat 0 as absent.
		if(liczbaInt<0)
			text=new JLabel("--", JLabel.CENTER);
		else
			text=new JLabel(new StringBuffer(String.valueOf(liczbaInt)).append(" ramek").toString(), JLabel.CENTER);
		panel.add(text);
		this.add(panel);
		panel=new JPanel(new GridLayout(1, 2));
		text=new JLabel("Minimalny:", JLabel.RIGHT);
		panel.add(text);
		liczbaInt=monitor.policzMINczasuPoszukiwania();
		if(liczbaInt<0)
			text=new JLabel("--", JLabel.CENTER);
		else
			text=new JLabel(new StringBuffer(String.valueOf(liczbaInt)).append(" ramek").toString(), JLabel.CENTER);
		panel.add(text);
		this.add(panel);
		
		panel=new JPanel(new GridLayout(1, 2));
		// The count is read first because it decides whether the interval row shows a number.
		int liczba_zd=monitor.zwroc_liczbe_zdarzen();
		String tekst=new StringBuffer("Liczba zdarze\u0144: ").append(liczba_zd).toString();
		text=new JLabel(tekst,JLabel.CENTER);
		panel.add(text);	
		tekst="Przedzia\u0142 ufno\u015bci: ";
		// With zero events the row shows "--" and zwroc_sigme is not called at all.
		if(liczba_zd==0)
			tekst=new StringBuffer(tekst).append("--").toString();
		else
			tekst=new StringBuffer(tekst).append(Bajt.pokazWprzystepnejFormie(monitor.zwroc_sigme())).toString();
		text=new JLabel(tekst,JLabel.CENTER);
		panel.add(text);	
		this.add(panel);
		
		text=new JLabel("Czas utrzymania synchrozniacji", JLabel.CENTER);
		text.setForeground(Color.BLUE);
		this.add(text);
		panel=new JPanel(new GridLayout(1, 2));
		text=new JLabel("\u015aredni:", JLabel.RIGHT);
		panel.add(text);
		liczbaFloat=monitor.policzAVGczasuUtrzymania(); 
		if(liczbaFloat<=0)
			text=new JLabel("--", JLabel.CENTER);
		else
			text=new JLabel(new StringBuffer(Bajt.pokazWprzystepnejFormie(liczbaFloat)).append(" ramek").toString(), JLabel.CENTER);
		panel.add(text);
		this.add(panel);
		panel=new JPanel(new GridLayout(1, 2));
		text=new JLabel("Maksymalny:", JLabel.RIGHT);
		panel.add(text);
		liczbaInt=monitor.policzMAXczasuUtrzymania();
		// Here a result of 0 also shows "--", unlike the search section above.
		if(liczbaInt<=0)
			text=new JLabel("--", JLabel.CENTER);
		else
			text=new JLabel(new StringBuffer(String.valueOf(liczbaInt)).append(" ramek").toString(), JLabel.CENTER);
		panel.add(text);
		this.add(panel);
		panel=new JPanel(new GridLayout(1, 2));
		text=new JLabel("Minimalny:", JLabel.RIGHT);
		panel.add(text);
		liczbaInt=monitor.policzMINczasuUtrzymania();
		if(liczbaInt<=0)
			text=new JLabel("--", JLabel.CENTER);
		else
			text=new JLabel(new StringBuffer(String.valueOf(liczbaInt)).append(" ramek").toString(), JLabel.CENTER);
		panel.add(text);
		this.add(panel);
		
		panel=new JPanel(new GridLayout(1, 2));
		// The same zwroc_liczbe_zdarzen and zwroc_sigme calls as in the first section are made
		// again for this section's count row.
		liczba_zd=monitor.zwroc_liczbe_zdarzen();
		tekst=new StringBuffer("Liczba zdarze\u0144: ").append(liczba_zd).toString();
		text=new JLabel(tekst,JLabel.CENTER);
		panel.add(text);	
		tekst="Przedzia\u0142 ufno\u015bci: ";
		if(liczba_zd==0)
			tekst=new StringBuffer(tekst).append("--").toString();
		else
			tekst=new StringBuffer(tekst).append(Bajt.pokazWprzystepnejFormie(monitor.zwroc_sigme())).toString();
		text=new JLabel(tekst,JLabel.CENTER);
		panel.add(text);	
		this.add(panel);
		
		text=new JLabel("Czas utraty synchrozniacji", JLabel.CENTER);
		text.setForeground(Color.BLUE);
		this.add(text);
		panel=new JPanel(new GridLayout(1, 2));
		text=new JLabel("\u015aredni:", JLabel.RIGHT);
		panel.add(text);
		liczbaFloat=monitor.policzAVGczasuUtratySyn(); 
		if(liczbaFloat<=0)
			text=new JLabel("--", JLabel.CENTER);
		else
			text=new JLabel(new StringBuffer(Bajt.pokazWprzystepnejFormie(liczbaFloat)).append(" ramek").toString(), JLabel.CENTER);
		panel.add(text);
		this.add(panel);
		panel=new JPanel(new GridLayout(1, 2));
		text=new JLabel("Maksymalny:", JLabel.RIGHT);
		panel.add(text);
		liczbaInt=monitor.policzMAXczasuUtratySyn();
		if(liczbaInt<=0)
			text=new JLabel("--", JLabel.CENTER);
		else
			text=new JLabel(new StringBuffer(String.valueOf(liczbaInt)).append(" ramek").toString(), JLabel.CENTER);
		panel.add(text);
		this.add(panel);
		panel=new JPanel(new GridLayout(1, 2));
		text=new JLabel("Minimalny:", JLabel.RIGHT);
		panel.add(text);
		liczbaInt=monitor.policzMINczasuUtratySyn();
		if(liczbaInt<=0)
			text=new JLabel("--", JLabel.CENTER);
		else
			text=new JLabel(new StringBuffer(String.valueOf(liczbaInt)).append(" ramek").toString(), JLabel.CENTER);
		panel.add(text);
		this.add(panel);
		
		panel=new JPanel(new GridLayout(1, 2));
		// Again the same count and zwroc_sigme calls, so this row shows the same figures as the
		// other sections.
		liczba_zd=monitor.zwroc_liczbe_zdarzen();
		tekst=new StringBuffer("Liczba zdarze\u0144: ").append(liczba_zd).toString();
		text=new JLabel(tekst,JLabel.CENTER);
		panel.add(text);	
		tekst="Przedzia\u0142 ufno\u015bci: ";
		if(liczba_zd==0)
			tekst=new StringBuffer(tekst).append("--").toString();
		else
			tekst=new StringBuffer(tekst).append(Bajt.pokazWprzystepnejFormie(monitor.zwroc_sigme())).toString();
		text=new JLabel(tekst,JLabel.CENTER);
		panel.add(text);	
		this.add(panel);
		
		text=new JLabel("Czas wykrycia braku synchrozniacji:", JLabel.CENTER);
		text.setForeground(Color.BLUE);
		this.add(text);
		panel=new JPanel(new GridLayout(1, 2));
		text=new JLabel("\u015aredni:", JLabel.RIGHT);
		panel.add(text);
		liczbaFloat=monitor.policzAVGczasuWykrycia(); 
		if(liczbaFloat<=0)
			text=new JLabel("--", JLabel.CENTER);
		else
			text=new JLabel(new StringBuffer(Bajt.pokazWprzystepnejFormie(liczbaFloat)).append(" ramek").toString(), JLabel.CENTER);
		panel.add(text);
		this.add(panel);
		panel=new JPanel(new GridLayout(1, 2));
		text=new JLabel("Maksymalny:", JLabel.RIGHT);
		panel.add(text);
		liczbaInt=monitor.policzMAXczasuWykrycia();
		if(liczbaInt<=0)
			text=new JLabel("--", JLabel.CENTER);
		else
			text=new JLabel(new StringBuffer(String.valueOf(liczbaInt)).append(" ramek").toString(), JLabel.CENTER);
		panel.add(text);
		this.add(panel);
		panel=new JPanel(new GridLayout(1, 2));
		text=new JLabel("Minimalny:", JLabel.RIGHT);
		panel.add(text);
		liczbaInt=monitor.policzMINczasuWykrycia();
		if(liczbaInt<=0)
			text=new JLabel("--", JLabel.CENTER);
		else
			text=new JLabel(new StringBuffer(String.valueOf(liczbaInt)).append(" ramek").toString(), JLabel.CENTER);
		panel.add(text);
		this.add(panel);
		
		panel=new JPanel(new GridLayout(1, 2));
		// Same count and zwroc_sigme calls as the three count rows above.
		liczba_zd=monitor.zwroc_liczbe_zdarzen();
		tekst=new StringBuffer("Liczba zdarze\u0144: ").append(liczba_zd).toString();
		text=new JLabel(tekst,JLabel.CENTER);
		panel.add(text);	
		tekst="Przedzia\u0142 ufno\u015bci: ";
		if(liczba_zd==0)
			tekst=new StringBuffer(tekst).append("--").toString();
		else
			tekst=new StringBuffer(tekst).append(Bajt.pokazWprzystepnejFormie(monitor.zwroc_sigme())).toString();
		text=new JLabel(tekst,JLabel.CENTER);
		panel.add(text);	
		this.add(panel);
		
		// An empty label fills one grid row as a spacer before the summary.
		this.add(new JLabel(""));
		// One variable holds both counts in turn: the good count is appended to tekst before the
		// false count overwrites it.
		int liczba=monitor.policz_liczbe_dobrych_pozycji();
		tekst=new StringBuffer("Znaleziono ").append(liczba).append(" prawid\u0142owych pozycji synchronizacyjnych i").toString();
		liczba=monitor.policz_liczbe_falszywych_pozycji();
		tekst=new StringBuffer(tekst).append(" ").append(liczba).append(" nieprawid\u0142owych.").toString();
		text=new JLabel(tekst, JLabel.CENTER);
		// A custom green colour sets the summary apart from the blue headings.
		text.setForeground(new Color(64,160,48));
		this.add(text);
	}
}

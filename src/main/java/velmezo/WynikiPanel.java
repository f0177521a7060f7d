/*
 * Displays result probabilities from an Obliczenia object as a two-column grid of labels, with a
 * right-aligned name on the left and the centered value on the right. Besides Pzp, Pzf and Pnz it
 * shows their sum, computed with BigDecimal addition, then Paf and Pap. Values become label text
 * once, in init, so the wstaw_ setters change only the fields and not the labels already shown.
 * Pcs0 and Pcs1 are stored but not displayed.
 */
package velmezo;

import java.awt.GridLayout;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class WynikiPanel extends JPanel {

	private BigDecimal Pcs1;
	private BigDecimal Pcs0;
	
	private BigDecimal Pzp;
	private BigDecimal Pzf;
	private BigDecimal Pnz;
	
	private BigDecimal Paf;
	private BigDecimal Pap;
	
	
	public WynikiPanel(Obliczenia ob)
	{
		super();
		
		this.Pcs0 = ob.zwroc_Pcs0();
		this.Pcs1 = ob.zwroc_Pcs1();
		
		this.Paf = ob.zwroc_Paf();
		this.Pap = ob.zwroc_Pap();
		this.Pnz = ob.zwroc_Pnz();
		this.Pzp = ob.zwroc_Pzp();
		this.Pzf = ob.zwroc_Pzf();
		 
		
		init();
		
	}
	
	private void init()
	{
		// Six rows of two cells hold exactly the six name/value pairs added below.
		this.setLayout(new GridLayout(6,2));
		
		
		
		JLabel text = new JLabel("Pzp = ",SwingConstants.RIGHT);
		this.add(text);
		// A null value from Obliczenia makes toString throw here, during construction.
		text = new JLabel(Pzp.toString(),SwingConstants.CENTER);
		this.add(text);
		
		text = new JLabel("Pzf = ",SwingConstants.RIGHT);
		this.add(text);
		text = new JLabel(Pzf.toString(),SwingConstants.CENTER);
		this.add(text);
		
		text = new JLabel("Pnz = ",SwingConstants.RIGHT);
		this.add(text);
		text = new JLabel(Pnz.toString(),SwingConstants.CENTER);
		this.add(text);
		
		text = new JLabel("Pzp + Pzf + Pnz = ",SwingConstants.RIGHT);
		this.add(text);
		// BigDecimal addition is exact and keeps the larger scale of its terms, e.g. 0.25 + 0.5 +
		// 0.25 shows as 1.00.
		BigDecimal liczba = Pzp.add(Pzf);
		liczba = liczba.add(Pnz);
		text = new JLabel(liczba.toString(),SwingConstants.CENTER);
		this.add(text);
		
		text = new JLabel("Paf = ",SwingConstants.RIGHT);
		this.add(text);
		text = new JLabel(Paf.toString(),SwingConstants.CENTER);
		this.add(text);
		
		text = new JLabel("Pap = ",SwingConstants.RIGHT);
		this.add(text);
		text = new JLabel(Pap.toString(),SwingConstants.CENTER);
		this.add(text);
		
	}
	
	
	
	/**
	 * The setters only assign fields; init is not run again, so the displayed labels keep their
	 * earlier values.
	 */
	public void wstaw_Pcs1(BigDecimal liczba)
	{
		this.Pcs1 = liczba;
	}
	public void wstaw_Pcs0(BigDecimal liczba)
	{
		this.Pcs0 = liczba;
	}
	public void wstaw_Pzp(BigDecimal liczba)
	{
		this.Pzp = liczba;
	}
	public void wstaw_Pzf(BigDecimal liczba)
	{
		this.Pzf = liczba;
	}
	public void wstaw_Pnz(BigDecimal liczba)
	{
		this.Pnz = liczba;
	}
	public void wstaw_Paf(BigDecimal liczba)
	{
		this.Paf = liczba;
	}
	public void wstaw_Pap(BigDecimal liczba)
	{
		this.Pap = liczba;
	}
	
	
}

/*
 * Builds a Monitor from a space-separated list of records and checks each time series against
 * hand-traced values. The count and sigma always refer to the series computed last, so the
 * assertion order matters.
 */
package podstawy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MonitorTest
{
	private static Monitor monitor(String zapisy)
	{
		// Only the records matter here; the parameters are placeholders.
		Monitor m=new Monitor(0, 0, 0, 0, (short)6, false, true, false);
		for(String zapis : zapisy.split(" "))
			m.dodaj_zapis(zapis);
		return m;
	}
	
	// poszukiwanie 3, utrzymanie 6 z powrotem z przedalarmu, utrata, wykrycie 2; fałszywa pozycja, wykrycie 3; ciąg utrzymania urwany końcem
	private static final String PRZEBIEG="POS POTT POTT SYNT SYNT ALRT SYNT ALRT ALRT POS POTF SYNF SYNF ALRF POS POTT SYNT";
	
	@Test
	public void serie_czasow_ze_srednia_skrajnymi_liczba_i_sigma()
	{
		Monitor m=monitor(PRZEBIEG);
		// Search runs are POS POTT POTT (3), POS POTF (2) and POS POTT (2), so the average is 7/3.
		assertEquals(7/3f, m.policzAVGczasuPoszukiwania(), 1e-5);
		assertEquals(3, m.zwroc_liczbe_zdarzen());
		assertEquals(3, m.policzMAXczasuPoszukiwania());
		assertEquals(2, m.policzMINczasuPoszukiwania());
		
		assertEquals(10/3f, m.policzAVGczasuUtrzymania(), 1e-5);
		assertEquals(6, m.policzMAXczasuUtrzymania());
		assertEquals(1, m.policzMINczasuUtrzymania());
		assertEquals(3, m.zwroc_liczbe_zdarzen());
		
		// Loss runs are the first 3 records and POS…POTT (7): mean 5, and both deviations are 2,
		// so sigma is 2.
		assertEquals(5f, m.policzAVGczasuUtratySyn(), 1e-5);
		assertEquals(7, m.policzMAXczasuUtratySyn());
		assertEquals(3, m.policzMINczasuUtratySyn());
		assertEquals(2, m.zwroc_liczbe_zdarzen());
		assertEquals(2f, m.zwroc_sigme(), 1e-5);
		
		// Runs back from each POS that follows SYN/ALR: ALRT ALRT gives 2, and ALRF SYNF SYNF
		// gives 3.
		assertEquals(2.5f, m.policzAVGczasuWykrycia(), 1e-5);
		assertEquals(3, m.policzMAXczasuWykrycia());
		assertEquals(2, m.policzMINczasuWykrycia());
		assertEquals(0.5f, m.zwroc_sigme(), 1e-5);
		
		// SYNT follows POTT twice, and SYNF follows POTF once.
		assertEquals(2, m.policz_liczbe_dobrych_pozycji());
		assertEquals(1, m.policz_liczbe_falszywych_pozycji());
	}
	
	@Test
	public void seria_bez_zdarzen()
	{
		Monitor m=monitor("SYNT SYNT SYNT");
		// With no series, the average is 0 and the max/min value is -1; the single hold run of 3
		// is its own minimum.
		assertEquals(0f, m.policzAVGczasuPoszukiwania(), 0);
		assertEquals(0, m.zwroc_liczbe_zdarzen());
		assertEquals(-1, m.policzMAXczasuWykrycia());
		assertEquals(-1, m.policzMINczasuUtratySyn());
		assertEquals(3, m.policzMINczasuUtrzymania());
		assertEquals(0, m.policz_liczbe_dobrych_pozycji());
	}
	
	@Test
	public void liczby_pokazane_z_dwiema_cyframi_po_kropce()
	{
		assertEquals("2.05", Bajt.pokazWprzystepnejFormie(2.05f));
		assertEquals("0.04", Bajt.pokazWprzystepnejFormie(0.04f));
		// Two decimals, rounded, so 3.999 becomes "4.00".
		assertEquals("4.00", Bajt.pokazWprzystepnejFormie(3.999f));
	}
}

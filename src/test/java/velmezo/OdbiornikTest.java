/*
 * Feeds the distributed-pattern receiver error-free 30-byte frames of non-random data, with the
 * sync bit either alternating or constant, and checks the records. It also checks that the
 * Obliczenia probabilities add up to one in both data modes.
 */
package velmezo;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

import podstawy.MonitorZapisow;

public class OdbiornikTest
{
	// podaje odbiornikowi ramki z nielosowymi danymi; bit synchronizacyjny zmienia się co ramkę, gdy przemienny
	private static MonitorZapisow odbierz(Odbiornik odbiornik, int liczba_ramek, boolean przemienny)
	{
		MonitorZapisow monitor=new MonitorZapisow();
		odbiornik.dodaj_monitor(monitor);
		boolean czyJedynka=true;
		for(int i=0;i<liczba_ramek;i++)
		{
			Ramka ramka=new Ramka(30, czyJedynka, false);
			ramka.przeklam_bajty_synchronizacyjne(0);
			odbiornik.dodaj_ramke(ramka.zwroc_ramke());
			odbiornik.synchronizacja();
			// XOR with true flips the bit every frame; with false it stays constant.
			czyJedynka=czyJedynka ^ przemienny;
		}
		return monitor;
	}
	
	private static ArrayList zapisy(int liczba, String zapis, int liczba2, String zapis2)
	{
		ArrayList lista=new ArrayList(Collections.nCopies(liczba, zapis));
		lista.addAll(Collections.nCopies(liczba2, zapis2));
		return lista;
	}
	
	@Test
	public void poszukiwanie_znajduje_przemienny_bit_po_dwoch_buforach()
	{
		// Ten POS records, two buffers of five frames by the test's name, come before the receiver
		// locks on.
		MonitorZapisow m=odbierz(new Odbiornik(5, 5, 3, false), 14, true);
		assertEquals(zapisy(10, "POS", 4, "SYNT"), m.zapisy);
	}
	
	@Test
	public void bit_bez_zmian_ponizej_progu_wraca_do_poszukiwania()
	{
		// Starting synchronised with a bit that never changes, the receiver holds SYNT for 10
		// frames and then drops to POS.
		MonitorZapisow m=odbierz(new Odbiornik(5, 5, 3, true), 12, false);
		assertEquals(zapisy(10, "SYNT", 2, "POS"), m.zapisy);
	}
	
	/**
	 * Same parameters as the Gui defaults except BER 0.1 instead of 0.01.
	 */
	private static Obliczenia obliczenia(boolean dane_losowe)
	{
		Obliczenia ob=new Obliczenia();
		ob.wstaw_ber(0.1);
		ob.wstaw_dl_ramki(60);
		ob.wstaw_bufor_poszukiwania(10);
		ob.wstaw_bufor_synchronizacji(10);
		ob.wstaw_prog_synchronizacji(8);
		ob.wstaw_jakie_dane(dane_losowe);
		ob.oblicz_wszystko();
		return ob;
	}
	
	@Test
	public void prawdopodobienstwa_Pzp_Pzf_Pnz_sumuja_sie_do_jednosci()
	{
		// The sum must be 1 both for random and for non-random data.
		for(boolean dane_losowe : new boolean[] { true, false })
		{
			Obliczenia ob=obliczenia(dane_losowe);
			BigDecimal suma=ob.zwroc_Pzp().add(ob.zwroc_Pzf()).add(ob.zwroc_Pnz());
			assertEquals(1.0, suma.doubleValue(), 1e-9);
		}
	}
	
	// rozkład maksimum gd: różnice kolejnych Pdgd, na końcu ostatnia wartość Pdgd; razem 1
	@Test
	public void rozklad_Pmax_gd_sumuje_sie_do_jednosci()
	{
		// BigDecimal addition keeps the sum exact until the final comparison as a double.
		BigDecimal suma=BigDecimal.ZERO;
		for(Object p : obliczenia(true).zwroc_Pmax_gd())
			suma=suma.add((BigDecimal)p);
		assertEquals(1.0, suma.doubleValue(), 1e-9);
	}
}

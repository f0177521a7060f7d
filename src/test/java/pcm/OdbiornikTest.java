/*
 * Feeds the PCM-30 receiver one frame at a time through a record-keeping monitor and compares the
 * state records with expected lists. Each expected list reads as the state in which each frame
 * arrives, so a transition shows one record later.
 */
package pcm;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import podstawy.MonitorZapisow;

public class OdbiornikTest
{
	// podaje odbiornikowi ramki PCM-30 o kolejnych numerach tak jak panel badania; ber 1 przekłamuje szczelinę 0
	private static MonitorZapisow odbierz(Odbiornik odbiornik, int pierwsza, boolean los, double... ber)
	{
		MonitorZapisow monitor=new MonitorZapisow();
		odbiornik.dodaj_monitor(monitor);
		for(int i=0;i<ber.length;i++)
		{
			// Frames are numbered modulo 16; frame 0 is even and carries the sync byte.
			RamkaPCM ramka=new RamkaPCM((pierwsza+i) % 16, los);
			ramka.przeklam_bajty_synchronizacyjne(ber[i]);
			// Every frame has the pattern simulation switched on.
			ramka.wstaw_symulacje_wzoru(true);
			odbiornik.dodaj_ramke(ramka.zwroc_ramke());
			odbiornik.synchronizacja();
		}
		return monitor;
	}
	
	@Test
	public void z_poszukiwania_przez_potwierdzenia_do_synchronizacji_na_pozycji_0()
	{
		MonitorZapisow m=odbierz(new Odbiornik(3, 2, false), 0, true, 0, 0, 0, 0);
		assertEquals(Arrays.asList("POS", "POTT", "POTT", "SYNT"), m.zapisy);
	}
	
	@Test
	public void falszywy_wzor_znaleziony_w_ramce_nieparzystej_odrzucony_w_nastepnej()
	{
		MonitorZapisow m=odbierz(new Odbiornik(3, 2, false), 1, false, 0, 0, 0);
		// Starting on odd frame 1 with non-random data, the search settles on a false position
		// (POTF), and the next check rejects it.
		assertEquals(Arrays.asList("POS", "POTF", "POS"), m.zapisy);
	}
	
	@Test
	public void bledy_prowadza_przez_przedalarm_do_poszukiwania_a_dobra_ramka_wraca_do_synchronizacji()
	{
		// With two pre-alarm states, a single error goes to ALRT and a good frame returns to SYNT;
		// three errors in a row pass ALRT twice and end in POS.
		MonitorZapisow m=odbierz(new Odbiornik(2, 2, true), 0, true, 1, 0, 1, 1, 1, 0);
		assertEquals(Arrays.asList("SYNT", "ALRT", "SYNT", "ALRT", "ALRT", "POS"), m.zapisy);
	}
}

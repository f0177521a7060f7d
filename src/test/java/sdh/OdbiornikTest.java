/*
 * Feeds the SDH receiver fresh STM-1 frames with a chosen error rate per frame and compares its
 * state records with expected lists.
 */
package sdh;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import podstawy.MonitorZapisow;

public class OdbiornikTest
{
	// podaje odbiornikowi ramki STM-1 tak jak panel badania; ber 1 przekłamuje wszystkie bity synchronizacyjne
	private static MonitorZapisow odbierz(Odbiornik odbiornik, double... ber)
	{
		MonitorZapisow monitor=new MonitorZapisow();
		odbiornik.dodaj_monitor(monitor);
		for(double b : ber)
		{
			// A new frame is built for each step, so no errors carry over from one frame to the
			// next.
			STM1 stm1=new STM1(true);
			stm1.przeklam_bajty_synchronizacyjne(b);
			odbiornik.dodaj_ramke(stm1.zwroc_ramke());
			odbiornik.synchronizacja();
		}
		return monitor;
	}
	
	@Test
	public void z_poszukiwania_przez_potwierdzenia_do_synchronizacji()
	{
		MonitorZapisow m=odbierz(new Odbiornik(2, 2, false), 0, 0, 0, 0);
		assertEquals(Arrays.asList("POS", "POTT", "POTT", "SYNT"), m.zapisy);
	}
	
	@Test
	public void bledy_prowadza_przez_przedalarm_do_poszukiwania_a_dobra_ramka_wraca_do_synchronizacji()
	{
		// With one confirmation state, a found pattern that fails its check in POTT returns
		// straight to POS.
		MonitorZapisow m=odbierz(new Odbiornik(2, 1, true), 1, 0, 1, 1, 1, 0, 1, 0);
		assertEquals(Arrays.asList("SYNT", "ALRT", "SYNT", "ALRT", "ALRT", "POS", "POTT", "POS"), m.zapisy);
	}
}

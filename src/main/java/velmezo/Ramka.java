/*
 * Builds a frame of bits as a list of Integer 0/1 values and can flip bits at random to model
 * transmission errors. The sync bit sits at index (2*n)/3 and is set from the constructor flag,
 * while the other bits are either random or all ones, depending on dane_losowe.
 * przeklam_bajty_synchronizacyjne flips bits with probability ber: every bit gets its own draw in
 * an all-ones frame, but only the sync bit is tested in a random frame. main prints a frame before
 * and after corruption.
 */
package velmezo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class Ramka {
	
	private ArrayList ramka = new ArrayList();

	private boolean dane_losowe = true;
	
	private boolean czyJedynka = true; 
	
	private int liczba_bitow;
	
	private int pozycja_synchronizacyjna;

	/**
	 * This constructor leaves dane_losowe true, so the bits other than the sync bit are random.
	 */
	public Ramka(int liczba, boolean wart)
	{
		this.liczba_bitow = liczba; 
		this.czyJedynka = wart; 
		// Integer division: 8 bits give 16/3 = 5, so the sync bit is index 5; a frame of 0 bits
		// has no element at index 0, so reading that position throws.
		this.pozycja_synchronizacyjna = (2*liczba_bitow)/3;
		init();
	}

	public Ramka(int liczba, boolean wart, boolean los)
	{
		this.liczba_bitow = liczba; 
		this.czyJedynka = wart; 
		this.pozycja_synchronizacyjna = (2*liczba_bitow)/3;
		this.dane_losowe = los;
		init();
	}
	
	private void init()
	{
		for(int i=0; i<liczba_bitow; i++)
		{
			if(i == pozycja_synchronizacyjna)
			{
				if(this.czyJedynka) ramka.add(new Integer(1));
				else ramka.add(new Integer(0));
			}
			else if(dane_losowe) ramka.add(new Integer(zaokraglenie(Math.random())));
			else ramka.add(new Integer(1));
		}
	}
	
	/**
	 * Maps a value in [0,1) to 0 or 1, so each random bit is 1 with probability one half.
	 */
	private static int zaokraglenie(double liczba)
	{
		if(liczba>=0.5) return 1;
		else return 0; 
	}

	public ArrayList zwroc_ramke()
	{
		return ramka;
	}
	
	// bit jest przeklamany, gdy wylosowana liczba trafi w przedzial o szerokosci ber wokol 0.5
	public void przeklam_bajty_synchronizacyjne(double ber)
	{
		Random random = new Random();
		
		// The interval has width ber centered on 0.5, e.g. ber 0.1 gives [0.45, 0.55), hit by
		// nextDouble with probability 0.1; a ber of 1 or more covers all of [0,1) and flips every
		// time.
		double poczatek =  wybierzPoczatekPrzedzialu(ber);
        double koniec = wybierzKoniecPrzedzialu(ber);
        
        // In an all-ones frame each bit gets an independent draw, so about ber times the length
        // flip.
        if(!dane_losowe)
        {
			for(int i=0; i<ramka.size(); i++)
			{
					double los = random.nextDouble();

					if((los>=poczatek) && (los<koniec)) 
					{
						int bit =((Integer)ramka.get(i)).intValue();
						if(bit == 1) ramka.set(i,new Integer(0));
						else ramka.set(i,new Integer(1));
					}
			}
		
			return;
        }
        
        // In a random frame one draw decides only whether the sync bit flips.
        double los = random.nextDouble();

		if((los>=poczatek) && (los<koniec)) 
		{
			int bit =((Integer)ramka.get(pozycja_synchronizacyjna)).intValue();
			if(bit == 1) ramka.set(pozycja_synchronizacyjna,new Integer(0));
			else ramka.set(pozycja_synchronizacyjna,new Integer(1));
		}
	}

	private double wybierzPoczatekPrzedzialu(double ber)
    {
        return 0.5 - (ber/2);
    }

    private double wybierzKoniecPrzedzialu(double ber)
    {
        return 0.5 + (ber/2);
    }
	
	public void wyswietl()
	{
		Iterator e = ramka.iterator(); 
		String text="Ramka: ";
		while(e.hasNext())
		{
			text+= ((Integer)e.next()).toString();
		}
		System.out.println(text);
		System.out.println("Pozycja synchronizacyjna("+pozycja_synchronizacyjna+"):"+((Integer)ramka.get(pozycja_synchronizacyjna)).toString() );
	}
	
	public static void main(String[] args) {
		
		// An 8-bit all-ones frame with sync bit 1 at index 5, then corrupted bit by bit at rate
		// 0.1.
		Ramka ramka = new Ramka(8, true, false);
		ramka.wyswietl();
		
		ramka.przeklam_bajty_synchronizacyjne(0.1);
		ramka.wyswietl();

	}

}

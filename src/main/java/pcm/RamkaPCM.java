/*
 * Builds one PCM-30 frame of 32 Short values and lets the caller corrupt it and plant a copy of
 * the sync byte in the user data. Slots are filled in add order. Slot 0 gets the even or odd sync
 * byte, chosen by the parity of the frame number. Slots 1 to 15 and 17 to 31 hold user data,
 * either random or all ones. Slot 16 holds one fixed byte when the number is a multiple of 16 and
 * another otherwise. Callers then apply przeklam_bajty_synchronizacyjne and wstaw_symulacje_wzoru
 * and pass zwroc_ramke to a receiver. The returned list is the frame's own field, so changes made
 * through it show up in the frame.
 */
package pcm;

import java.util.ArrayList;

import podstawy.Bajt;

/**
 * Klasa reprezentująca ramkę PCM 30 składająca się z 32 bajtów.
 */
public class RamkaPCM
{	
	/**
	 * Ramka to obiekt (ArrayList) zawierający bajty.
	 */
	private ArrayList ramka=new ArrayList();
	
	/**
	 * Informacja, czy używać losowych danych uzytkownika.
	 */
	private boolean dane_losowe=true;
	
	/**
	 * Informacja, czy symulować wzór synchronizacja w obrębie danych użytkownika.
	 */
	private boolean symulacja_wzoru=false;
	
	/**
	 * Numer ramki. Numer parzysty oznacza ramkę parzystą, nieparzysty zaś nieparzystą.
	 */
	private int numerRamki;
	
	/**
	 * Bajt synchronizacyjny szczeliny 0 ramki parzystej.
	 */
	public static String bajt_synchronizacyjny_parzysty="00011011";
	
	/**
	 * Bajt synchronizacyjny szczeliny 0 ramki nieparzystej.
	 */
	public static String bajt_synchronizacyjny_nieparzysty="01000000";
	
	/**
	 * Relies on the field defaults: random user data and no pattern simulation.
	 */
	public RamkaPCM(int numer)
	{
		numerRamki=numer;		
		
		wypelnijRamkeBajtami();
	}
	
	public RamkaPCM(int numer, boolean los)
	{
		numerRamki=numer;
		dane_losowe=los;
		
		wypelnijRamkeBajtami();
	}
	
	public RamkaPCM(int numer, boolean los, boolean sym)
	{
		numerRamki=numer;
		dane_losowe=los;
		symulacja_wzoru=sym;
		
		wypelnijRamkeBajtami();
	}
	
	/**
	 * Slot indexes follow add order: 1 + 15 + 1 + 15 gives 32 bytes. For example, numer 16 yields
	 * the even sync byte in slot 0 and "00001011" in slot 16, while numer 17 yields the odd sync
	 * byte and "00101110".
	 */
	private void wypelnijRamkeBajtami()
	{
		if(numerRamki % 2 ==0)//Ramka parzysta
			wstawBitySzczeliny0RamkaParzysta();
		else//Ramka nieparzysta
			wstawBitySzczeliny0RamkaNieparzysta();
		if(dane_losowe)
			generuj_bajty_uzytkownika(15);
		else
			generuj_bajty_nielosowe(15);
		if(numerRamki % 16 == 0)
			wstawBitySzczeliny16Ramka0();
		else
			wstaw_bajty_sygnalizacyjne();
		if(dane_losowe)
			generuj_bajty_uzytkownika(15);
		else
			generuj_bajty_nielosowe(15);
	}
	
	public void wstaw_symulacje_wzoru(boolean sym)
	{
		symulacja_wzoru=sym;
		// The frame is changed only when sym is true and the list is already filled; index 10 lies
		// in the first user-data block, so the even sync byte then also appears inside user data.
		if(symulacja_wzoru)
			if(!ramka.isEmpty())
			{
				Short symulacja=new Short(Bajt.zamien_na_liczbe(bajt_synchronizacyjny_parzysty));
				ramka.set(10, symulacja);
			}
	}
	
	private void dodaj_bajt(short bajt)
	{
		Short temp=new Short(bajt);
		ramka.add(temp);	
	}
	
	/**
	 * Positions outside 0 to 31 make ArrayList.get throw IndexOutOfBoundsException.
	 */
	public short zwroc_bajt(int pozycja)
	{
		Short temp=(Short)ramka.get(pozycja);
		return temp.shortValue();
	}
	
	private void generuj_bajty_uzytkownika(int liczba_bajtow)
	{
		for(int i=0; i<liczba_bajtow;i++)
			dodaj_bajt(Bajt.losuj_liczbe_bajt());			
	}

	private void wstawBitySzczeliny0RamkaNieparzysta()
	{
		dodaj_bajt(Bajt.zamien_na_liczbe(bajt_synchronizacyjny_nieparzysty));
	}
	
	private void wstawBitySzczeliny16Ramka0()
	{
		String bajt="00001011";
		
		dodaj_bajt(Bajt.zamien_na_liczbe(bajt));
	}
	
	private void wstawBitySzczeliny0RamkaParzysta()
	{
		dodaj_bajt(Bajt.zamien_na_liczbe(bajt_synchronizacyjny_parzysty));
	}
	
	private void generuj_bajty_nielosowe(int liczba)
	{
		short bajt=Bajt.zamien_na_liczbe("11111111");
		for(int i=0;i<liczba;i++)
			dodaj_bajt(bajt);			
	}
	
	private void wstaw_bajty_sygnalizacyjne()
	{
		String bajt="00101110";
		
		dodaj_bajt(Bajt.zamien_na_liczbe(bajt));
	}
	
	public ArrayList zwroc_ramke()
	{
		return ramka;	
	}
	
	public void przeklam_bajty_synchronizacyjne(double ber)
	{
		// Slot 0 is always passed through Bajt.przeklam_bajt with the given ber; the other 31
		// slots are processed only when the user data is the all-ones pattern.
		Short liczba=(Short)ramka.get(0);
		Bajt temp=new Bajt(liczba.shortValue());
		temp.przeklam_bajt(ber);
		liczba=new Short(temp.zwrocLiczbe());
		ramka.set(0, liczba);
		if(!dane_losowe)
		{
			for(int i=1;i<ramka.size();i++)
			{
				liczba=(Short)ramka.get(i);
				temp=new Bajt(liczba.shortValue());
				temp.przeklam_bajt(ber);
				liczba=new Short(temp.zwrocLiczbe());
				ramka.set(i, liczba);			
			}
		}
	}
	
	public void wyswietl()
	{
		System.out.println(new StringBuffer("Liczba szczelin: ").append(ramka.size()).toString());
		// Only slots 0, 10 and 16 are printed: the sync byte, the slot used for the planted
		// pattern, and the slot-16 byte.
		System.out.println(new StringBuffer("Szczelina 0: ").append(Bajt.zamien_na_String(((Short)ramka.get(0)).shortValue())).toString());
		System.out.println(new StringBuffer("Szczelina 10: ").append(Bajt.zamien_na_String(((Short)ramka.get(10)).shortValue())).toString());
		System.out.println(new StringBuffer("Szczelina 16: ").append(Bajt.zamien_na_String(((Short)ramka.get(16)).shortValue())).toString());
	}
	
	/**
	 * Prints frame 0, then prints it again after slot 0 is corrupted at ber 0.02 and the pattern
	 * is planted in slot 10, and finally prints frame 1 to show the odd sync byte.
	 */
	public static void main(String args[])
	{
		//#################Test ramki parzystej bez przekłamania i bez symulacji wzoru####################
		RamkaPCM ramka=new RamkaPCM(0);
		
		ramka.wyswietl();
		
		ramka.przeklam_bajty_synchronizacyjne(0.02);
		
		ramka.wstaw_symulacje_wzoru(true);
		
		ramka.wyswietl();
		
		ramka=new RamkaPCM(1);
		
		ramka.wyswietl();
	}//Koniec metody main
}

package sdh;

import java.util.ArrayList;

import podstawy.Bajt;

//klasa do generowania normalnych ramek STM-1
//standardowymi wartościami ramek są wygenerowanie dla nich wypełniaczy losowych, lecz można także wygenerować nielosowe
public class STM1 
{
	private ArrayList ramka; 
	
	// boolean mówiący czy wypełniacze będą losowe czy zwykłe
	private boolean dane_losowe;

	
	//konstruktor klasy
	public STM1()
	{
		ramka=new ArrayList();
		dane_losowe=true;
		
		tworz_ramke();
	}
	
	
	// specjalny konstrutkor dla wymuszenia generowania wypełniaczy nielosowych (los=false, wszystkie po 11111111)
	public STM1(boolean los)
	{
		ramka=new ArrayList();
		dane_losowe=los;
		tworz_ramke();
	}
	
	//dodaję do ramki kolejny bajt
	private void dodaj_bajt(short bajt)
	{
		Short temp=new Short(bajt);
		ramka.add(temp);
	}
	
	//metoda zwraca bajt z podanej pozycji ramki
	public short zwroc_bajt(int pozycja)
	{
		Short temp=(Short)ramka.get(pozycja);
		return temp.shortValue();
	}

	//generuje bajty stałe, które zawsze są takie same w ramce
	private void generuj_bajty_synchronizacyjne()
	{
		//trzy razy bajt_synchronizacyjne1
		String bity=Bajt.bity_synchronizacyjneA1;
		for(int i=0;i<3;i++)
		{
			Bajt temp=new Bajt(bity);
			this.dodaj_bajt(temp.zwrocLiczbe());
		}
		//trzy razy bajt _ _synchronizacyjne2
		bity=Bajt.bity_synchronizacyjneA2;
		for(int i=0;i<3;i++)
		{
			Bajt temp=new Bajt(bity);
			this.dodaj_bajt(temp.zwrocLiczbe());
		}
		
	}
	
	//generuje wypełniacze użytkonika na podstawie ilości bajtów podanej
	private void generuj_bajty_uzytkownika(int liczba_bajtow)
	{
		for(int i=0;i<liczba_bajtow;i++)
		{
			// losuję bajt statyczną metodą klasy Bajt
			this.dodaj_bajt(Bajt.losuj_liczbe_bajt());
		}	
	}
	
	//generuje bajty nielosowe
	private void generuj_bajty_nielosowe(int liczba)
	{
		short bajt=Bajt.zamien_na_liczbe("11111111");
		for(int i=0;i<liczba;i++) 
			this.dodaj_bajt(bajt);	
	}
	
	 //wywoływana podczas tworzenia obiektu stm-1
	private void tworz_ramke()
	{
		// generuję bajty synchronizacyjne
		this.generuj_bajty_synchronizacyjne();
		//generuje wypełniacze użytkownika
		int liczba=2424;
		if(this.dane_losowe)
		{
			this.generuj_bajty_uzytkownika(liczba);
		}
		else
			this.generuj_bajty_nielosowe(liczba);
		
	}
	
	
	//przekłamania na podstawie miar z parametru ber
	// wypełniacze są przekłamywane tylko wtedy, gdy nie są losowe
	public void przeklam_bajty_synchronizacyjne(double ber)
	{
		
		// najpierw przekłamuję 6 bajtów synchronizacyjnych
		for(int i=0;i<6;i++)
		{	
			Short liczba=(Short)this.ramka.get(i);
			Bajt temp=new Bajt(liczba.shortValue());
			temp.przeklam_bajt(ber);
			liczba=new Short(temp.zwrocLiczbe());
			// The six sync bytes are always corrupted, whichever filler type is used.
			this.ramka.set(i,liczba );
		}
		
		if(this.dane_losowe!=true)
		{
			for(int i=6;i<this.ramka.size();i++)
			{	
				Short liczba=(Short)this.ramka.get(i);
				Bajt temp=new Bajt(liczba.shortValue());
				temp.przeklam_bajt(ber);
				liczba=new Short(temp.zwrocLiczbe());
				this.ramka.set(i,liczba );
			}
		}
	}
	
	//zwraca ramkę obiektu
	public ArrayList zwroc_ramke()
	{
		// This returns the internal list, not a copy. Later corruption is visible to anyone
		// holding it, for example a receiver given this list through dodaj_ramke.
		return this.ramka;
	}

	
	//testowe main
	public static void main(String args[])
	{
		STM1 stm1=new STM1();
		// A ber of 1.0 is passed here. Byte 1 printed below is the second A1 sync byte.
		stm1.przeklam_bajty_synchronizacyjne(1.0);
		
		short l=stm1.zwroc_bajt(1);
		System.out.println("short: "+l+", bajt: "+Bajt.zamien_na_String(l));
	}
}

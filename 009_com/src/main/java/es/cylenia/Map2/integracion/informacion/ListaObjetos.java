/*
 * Wraps a List, an ArrayList unless replaced, and forwards each List operation to it, so the
 * object can go wherever a List or Serializable is expected. Only two methods add behaviour of
 * their own: the plain add(Object) drops null, and contieneTipo reports the runtime class of the
 * first element. equals and hashCode both go through the wrapped list, so two wrappers over equal
 * contents compare equal and hash alike.
 */
package es.cylenia.Map2.integracion.informacion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;


public class ListaObjetos implements List, Serializable, Cloneable
{
	

	public ListaObjetos()
	{
	}

	/**
	 * Backing list reached by every method; setLista stores the caller's reference directly, so
	 * later changes made through either side show in both. If it is set to null, only equals and
	 * contieneTipo cope; the forwarding methods throw NullPointerException.
	 */
	private List lista = new ArrayList();

	public void add(int indice, Object elemento) throws java.lang.IndexOutOfBoundsException
	{
		lista.add(indice, elemento);
	}
	/**
	 * Null is rejected here: the result stays false and the list is unchanged, e.g. add(null) on a
	 * list of size 2 returns false and size stays 2. The indexed add and the addAll methods pass
	 * null through.
	 */
	public boolean add(Object elemento)
	{
		boolean resultado = false;
		if(elemento != null)
			resultado = lista.add(elemento);
		return resultado;
	}
	public boolean addAll(Collection coleccion)
	{
		return lista.addAll(coleccion);
	}
	public boolean addAll(int indice, Collection coleccion) throws java.lang.IndexOutOfBoundsException
	{
		return lista.addAll(indice, coleccion);
	}
	public boolean addAll(List coleccion)
	{
		return lista.addAll(coleccion);
	}
	public void clear()
	{

		lista.clear();
	}

	public boolean contains(Object elemento)
	{

		return lista.contains(elemento);
	}

	public boolean containsAll(Collection coleccion)
	{
		return lista.containsAll(coleccion);
	}
	public boolean containsAll(List coleccion)
	{
		return lista.containsAll(coleccion);
	}

	/**
	 * Returns null for an empty list, otherwise the class of element 0 only, so a list holding a
	 * String then an Integer reports String. A null first element, reachable through the indexed
	 * add or addAll, makes getClass throw NullPointerException.
	 */
	public Class contieneTipo()
	{
		Class clase = null;
		if (lista != null && lista.size() > 0)
		{
			clase = this.get(0).getClass();
		}
		return clase;
	}
	public boolean equals(Object item)
	{
		if(this == item) 
			return true;
		if(!(item instanceof ListaObjetos)) 
			return false;
		ListaObjetos test = (ListaObjetos) item;
		// Testing the references first lets two wrappers whose lists are both null count as equal.
		return this.lista == test.getLista() || (this.lista !=null && this.lista.equals(test.getLista() ));
	}

	public Object get(int index)
	{

		return lista.get(index);
	}
	public List getLista()
	{
		return lista;
	}

	public int hashCode()
	{
		return lista.hashCode();
	}

	public int indexOf(Object elemento)
	{
		return lista.indexOf(elemento);
	}
	public boolean isEmpty()
	{
		return lista.isEmpty();
	}
	public Iterator iterator()
	{
		return lista.iterator();
	}
	public int lastIndexOf(Object elemento)
	{
		return lista.lastIndexOf(elemento);
	}

	public ListIterator listIterator()
	{
		return lista.listIterator();
	}
	public ListIterator listIterator(int indice)
	{
		return lista.listIterator(indice);
	}
	public Object remove(int indice) throws java.lang.IndexOutOfBoundsException
	{

		return lista.remove(indice);
	}

	public boolean remove(Object elemento)
	{
		return lista.remove(elemento);
	}
	public boolean removeAll(Collection coleccion)
	{
		return lista.removeAll(coleccion);
	}
	public boolean removeAll(List coleccion)
	{
		return lista.removeAll(coleccion);
	}
	public boolean retainAll(Collection coleccion)
	{
		return lista.retainAll(coleccion);
	}

	public boolean retainAll(List coleccion)
	{
		return lista.retainAll(coleccion);
	}
	public Object set(int indice, Object elemento) throws java.lang.IndexOutOfBoundsException
	{
		return lista.set(indice , elemento);

	}
	public void setLista(ArrayList pLista)
	{
		lista = pLista;
	}
	public void setLista(List pLista)
	{
		lista = pLista;
	}

	public int size()
	{
		return lista.size();
	}
	public List subList(int desde, int hasta)
	{
		return lista.subList(desde, hasta);
	}

	public Object[] toArray()
	{
		return lista.toArray();

	}

	public Object[] toArray(Object[] array)
	{
		return  lista.toArray(array);

	}
}

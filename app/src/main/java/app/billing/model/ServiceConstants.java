/*
 * Holds a single shared Service constant, built from id zero and display strings, most of which
 * appear in three languages.
 */
package app.billing.model;

public final class ServiceConstants {
    public static final Service tmCell = new Service(0L, "tmcell", "TMCell", "TMCell", "TMCell", "Телефон", "Telefon belgisi", "Phone number", "Пишите без +993", "+993-den galany ýaz", "Write without +993", "65 000000", "Введите номер для пополнения", "Pul salynjak telefon belgisini ýazyň", "Enter the phone number to top up", "", "", "");
}

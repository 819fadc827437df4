/*
 * Runs on its own thread to convert one raw GPS message into the XML observation collection and
 * publish it as an event on a topic.
 */
package cgl.sensorgrid.gps;

import cgl.narada.event.NBEvent;
import cgl.narada.service.client.EventProducer;

public class PublishSopacMessage extends Thread {
   private String data;
   private EventProducer producer;
   private String nbTopic2publish;

   public PublishSopacMessage() {

   }

   /**
    * All three values are needed by run; the no-argument constructor leaves them null, so
    * conversion and publishing both fail and print.
    */
   public PublishSopacMessage(String data, EventProducer producer, String nbTopic2publish) {
       this.data = data;
       this.producer = producer;
       this.nbTopic2publish = nbTopic2publish;
   }

   /**
    * Starting the thread performs the conversion and publishing off the caller's thread.
    */
   public void run() {
       try {
           MakeSopacObservationCollection m = new MakeSopacObservationCollection();
           String gml = m.makeSOPACObservationCollection(data);
           publishMessage(gml, nbTopic2publish);
       }catch (Exception ex) {
           ex.printStackTrace();
       }
   }


   /**
    * Failures are printed. A null message from a failed conversion throws here, and nothing is
    * published.
    */
   public void publishMessage(String message, String topic) {
    try {
 	NBEvent nbEvent = producer.generateEvent(1, topic, message.getBytes());
        producer.publishEvent(nbEvent);
    }catch (Exception ex) {
        ex.printStackTrace();
    }
   }

   /**
    * Only constructs an instance; nothing is converted or published.
    */
   public static void main(String[] args) {
       try {
           PublishSopacMessage p = new PublishSopacMessage();
       }catch(Exception ex) {

       }
   }
    
}
